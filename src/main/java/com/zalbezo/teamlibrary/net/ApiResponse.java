/*
 * Holds the outcome of one HTTP request: transport facts (HTTP state, tag, url, raw server text),
 * the business flags the server sends (success, status, message, data) and typed data in body or
 * payload. The constructor calls reset, so success starts as "false" and code as 0. markSuccess
 * sets them to "true" and 1. isSuccess accepts either a success flag or an "OK" status. Gson fills
 * the fields from JSON keys that match their names.
 */
package com.zalbezo.teamlibrary.net;

public class ApiResponse<T> {

	private int code;
	private int httpState; // http请求的状态码
	private String tag; // 请求的标识
	private boolean finished;
	private String url; // 请求的地址
	private String extra; // 服务端返回的原生内容

	private String success; // 是否成功(true,1,t)
	private String note; // 主要消息
	private String toast; // 提示信息

	private T body; // 主要数据
	protected String status; // 返回码(OK)
	protected String message; // 返回消息
	protected String data; // 返回的数据

	private T payload;

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(String data) {
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public String getData() {
		return data;
	}

	/**
	 * Gson also uses this no-arg constructor, so a parsed response keeps success "false" and code
	 * 0 unless the JSON supplies them.
	 */
	public ApiResponse() {
		reset();
	}

	public void setHttpState(int state) {
		this.httpState = state;
	}

	public int getHttpState() {
		return this.httpState;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getToast() {
		return toast;
	}

	public void setToast(String toast) {
		this.toast = toast;
	}

	public T getBody() {
		return body;
	}

	public void setBody(T body) {
		this.body = body;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public T getPayload() {
		return payload;
	}

	public void setPayload(T payload) {
		this.payload = payload;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 判断业务的返回结果是否成功
	 */
	public boolean isSuccess() {
		// The check is case-sensitive: success "1" with a null status passes, success "false" with
		// status "OK" passes, but "TRUE" or "ok" fails.
		return "true".equals(getSuccess()) || "1".equals(getSuccess()) || "t".equals(getSuccess())
				|| "OK".equals(getStatus());
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	/**
	 * Used when the caller skips parsing, so a non-empty body alone counts as success.
	 */
	public void markSuccess() {
		setSuccess("true");
		setCode(1);
	}

	/**
	 * 重置状态
	 */
	public void reset() {
		setSuccess("false");
		setCode(0);
	}

}
