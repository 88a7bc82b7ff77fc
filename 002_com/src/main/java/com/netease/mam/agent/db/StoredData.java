package com.netease.mam.agent.db;

/**
 * One row of data waiting to be uploaded: its type (DataType) and content; id -1 when there is none.
 */
public class StoredData {
	private int id = -1;
	private String type;
	private String content;

	public StoredData() {
	}

	public StoredData(String type, String content) {
		this.type = type;
		this.content = content;
	}

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
}
