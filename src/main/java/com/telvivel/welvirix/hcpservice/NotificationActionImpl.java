/*
 * Carries one notification action: the constructor stores the key, title, three URIs and order
 * exactly as passed, and each NotificationAction getter returns its stored value unchanged.
 */
package com.telvivel.welvirix.hcpservice;

public class NotificationActionImpl implements NotificationAction {
	private String key;
	private String title;
	private String uri;
	private String executionUri;
	private String statusUpdateUri;
	/**
	 * Boxed, so it may be null; nothing here rejects null for this or any other field.
	 */
	private Integer order;
	
	protected NotificationActionImpl(String key, String title, String uri, String executionUri, String statusUpdateUri, Integer order) {
		this.key = key;
		this.title = title;
		this.uri = uri;
		this.executionUri = executionUri;
		this.statusUpdateUri = statusUpdateUri;
		this.order = order;
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getURI() {
		return uri;
	}

	@Override
	public String getExecutionURI() {
		return executionUri;
	}

	@Override
	public String getStatusUpdateURI() {
		return statusUpdateUri;
	}

	@Override
	public Integer getOrder() {
		return order;
	}

}
