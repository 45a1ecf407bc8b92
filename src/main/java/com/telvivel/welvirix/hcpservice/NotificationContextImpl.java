package com.telvivel.welvirix.hcpservice;

/**
 * Immutable holder; every field is stored exactly as passed, and nulls are kept.
 */
public class NotificationContextImpl implements NotificationContext {
	private final String source;
	private final String type;
	private final String identifier;

	/**
	 * Only classes in this package can create instances.
	 */
	protected NotificationContextImpl(String source, String type, String identifier) {
		this.source = source;
		this.type = type;
		this.identifier = identifier;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public String getSource() {
		return source;
	}

	@Override
	public String getIdentifier() {
		return identifier;
	}
}
