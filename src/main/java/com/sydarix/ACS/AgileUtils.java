package com.sydarix.ACS;

import com.agile.api.APIException;
import com.agile.api.IAgileSession;

public class AgileUtils {
	//Numeric id of the PLM class of that name
	public static Integer lookUpBaseId(IAgileSession session, String className) throws APIException {
		return session.getAdminInstance().getAgileClass(className).getId();
	}
}
