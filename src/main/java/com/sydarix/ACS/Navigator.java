/*
 * Plain holder for one navigation rule read from the XML. It holds the page and action that
 * identify the rule, the next page, and the associated bean name and process. Each field stays
 * null until set.
 */
package com.sydarix.ACS;

public class Navigator 
{
	private String pageName;
	private String action;
	private String nextPage;
	private String beanName;
	private String process;
	
	public String getPageName() {
		return pageName;
	}
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getNextPage() {
		return nextPage;
	}
	public void setNextPage(String nextPage) {
		this.nextPage = nextPage;
	}
	
	public String getBeanName() {
		return beanName;
	}
	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}
	
	public String getProcess() {
		return process;
	}
	public void setProcess(String process) {
		this.process = process;
	}
	
	
}
