/*
 * Carries a flat set of String settings bound from JSON by Jackson: fields named for H5 and app
 * versions and download links, update flags, coupon and banner switches with picture and URL
 * slots, share text, and approval details. Each value passes through its getter and setter
 * unchanged, and none is parsed into a number or boolean here. Jackson names the JSON keys after
 * the public accessors, not the private fields, so renaming a getter or setter changes which key
 * is read.
 */
package com.ixvenor.grandehb.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown keys in the settings payload are skipped instead of causing the parse to fail, and any
 * setting missing from the payload stays null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcParamMap {
	/**
	 * getH5_version and setH5_version map to the JSON key "h5_version". The same accessor-based
	 * rule gives the other snake_case fields keys identical to their field names.
	 */
	private String h5_version;
	private String download_url;
	private String download_android_url;
	private String version_desc;
	private String coupon_on_off;
	private String banner_on_off;
	private String coupon_on_off1;
	private String coupon_on_off2;
	private String coupon_on_off3;
	/**
	 * There are four numbered on/off switches, four picture slots and three URL slots (unnumbered,
	 * 1 and 2), so the switches and the links do not pair up one to one.
	 */
	private String coupon_on_off4;
	private String coupon_on_pic1;	
	private String coupon_on_pic2;
	private String coupon_on_pic3;
	private String coupon_on_url;
	private String coupon_on_url1;
	private String coupon_on_url2;
	private String coupon_is_show;
	private String coupon_on_pic4;
	/**
	 * The version and update values are plain strings, so any version comparison or true/false
	 * reading is left to the code that uses them.
	 */
	private String final_compatible_version;
	private String force_update;
	private String non_force_update;
	/*分享信息*/
	private String share_content;
	/**
	 * Its JSON key is "share_title". It is set separately from share_content, so either may be
	 * null while the other holds a value.
	 */
	private String share_title;
	
	/*经纪人审批信息*/
	private String brokerName; //经纪人名字
	private String approveState; //审核状态描述
	/**
	 * Its accessors give the JSON key "is_need_approve_box". The value stays a String, not a
	 * boolean.
	 */
	private String is_need_approve_box;	//是否弹窗
	
	public String getH5_version() {
		return h5_version;
	}
	public void setH5_version(String h5_version) {
		this.h5_version = h5_version;
	}
	public String getDownload_url() {
		return download_url;
	}
	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}
	public String getDownload_android_url() {
		return download_android_url;
	}
	public void setDownload_android_url(String download_android_url) {
		this.download_android_url = download_android_url;
	}
	public String getVersion_desc() {
		return version_desc;
	}
	public void setVersion_desc(String version_desc) {
		this.version_desc = version_desc;
	}
	public String getCoupon_on_off() {
		return coupon_on_off;
	}
	public void setCoupon_on_off(String coupon_on_off) {
		this.coupon_on_off = coupon_on_off;
	}
	public String getBanner_on_off() {
		return banner_on_off;
	}
	public void setBanner_on_off(String banner_on_off) {
		this.banner_on_off = banner_on_off;
	}
	public String getCoupon_on_off1() {
		return coupon_on_off1;
	}
	public void setCoupon_on_off1(String coupon_on_off1) {
		this.coupon_on_off1 = coupon_on_off1;
	}
	public String getCoupon_on_off2() {
		return coupon_on_off2;
	}
	public void setCoupon_on_off2(String coupon_on_off2) {
		this.coupon_on_off2 = coupon_on_off2;
	}
	public String getCoupon_on_off3() {
		return coupon_on_off3;
	}
	public void setCoupon_on_off3(String coupon_on_off3) {
		this.coupon_on_off3 = coupon_on_off3;
	}
	public String getCoupon_on_off4() {
		return coupon_on_off4;
	}
	public void setCoupon_on_off4(String coupon_on_off4) {
		this.coupon_on_off4 = coupon_on_off4;
	}
	public String getCoupon_on_pic1() {
		return coupon_on_pic1;
	}
	public void setCoupon_on_pic1(String coupon_on_pic1) {
		this.coupon_on_pic1 = coupon_on_pic1;
	}
	public String getCoupon_on_pic2() {
		return coupon_on_pic2;
	}
	public void setCoupon_on_pic2(String coupon_on_pic2) {
		this.coupon_on_pic2 = coupon_on_pic2;
	}
	public String getCoupon_on_pic3() {
		return coupon_on_pic3;
	}
	public void setCoupon_on_pic3(String coupon_on_pic3) {
		this.coupon_on_pic3 = coupon_on_pic3;
	}
	/**
	 * The getter and setter for coupon_on_url sit apart, with the url1 accessors between them.
	 * Jackson pairs accessors by name, so their order in the class does not matter.
	 */
	public String getCoupon_on_url() {
		return coupon_on_url;
	}
	public String getCoupon_on_url1() {
		return coupon_on_url1;
	}
	public void setCoupon_on_url1(String coupon_on_url1) {
		this.coupon_on_url1 = coupon_on_url1;
	}
	public void setCoupon_on_url(String coupon_on_url) {
		this.coupon_on_url = coupon_on_url;
	}
	public String getCoupon_is_show() {
		return coupon_is_show;
	}
	public void setCoupon_is_show(String coupon_is_show) {
		this.coupon_is_show = coupon_is_show;
	}
	public String getCoupon_on_pic4() {
		return coupon_on_pic4;
	}
	public void setCoupon_on_pic4(String coupon_on_pic4) {
		this.coupon_on_pic4 = coupon_on_pic4;
	}
	public String getCoupon_on_url2() {
		return coupon_on_url2;
	}
	public void setCoupon_on_url2(String coupon_on_url2) {
		this.coupon_on_url2 = coupon_on_url2;
	}
	public String getShare_content() {
		return share_content;
	}
	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}
	public String getShare_title() {
		return share_title;
	}
	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}
	public String getFinal_compatible_version() {
		return final_compatible_version;
	}
	public void setFinal_compatible_version(String final_compatible_version) {
		this.final_compatible_version = final_compatible_version;
	}
	public String getForce_update() {
		return force_update;
	}
	public void setForce_update(String force_update) {
		this.force_update = force_update;
	}
	public String getNon_force_update() {
		return non_force_update;
	}
	public void setNon_force_update(String non_force_update) {
		this.non_force_update = non_force_update;
	}
	public String getBrokerName() {
		return brokerName;
	}
	public void setBrokerName(String brokerName) {
		this.brokerName = brokerName;
	}
	public String getApproveState() {
		return approveState;
	}
	public void setApproveState(String approveState) {
		this.approveState = approveState;
	}
	public String getIs_need_approve_box() {
		return is_need_approve_box;
	}
	public void setIs_need_approve_box(String is_need_approve_box) {
		this.is_need_approve_box = is_need_approve_box;
	}

}
