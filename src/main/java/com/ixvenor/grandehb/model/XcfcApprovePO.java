/*
 * Approval record holding 41 string properties. Because every field is private, Jackson binds the
 * record through the public get and set pairs. Each JSON key is the property name derived from its
 * accessor, so renaming an accessor changes the key it reads and writes, even if the field keeps
 * its name. The class holds no logic beyond storage and a toString that prints every field. Unlike
 * the other model records it does not implement Serializable.
 */
package com.ixvenor.grandehb.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON keys are skipped instead of failing deserialization, so input may carry properties
 * this class lacks.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcApprovePO {
    /**
     * All values are strings, including those named as times, states and images, so any parsing is
     * left to callers. A key absent from the input leaves its field null.
     */
    private String name, id, phone, brokerId, bankName, bankNo, idcardImg, idcardNegImg, photo, gender, legalBirth, vocation, updateTime,
            unapproveReason, isDisabled, orgCode, approveState, superiorId, orgFullName, approveTime, applyTime, idcardNum,
            businessLicense, legalName, legalGender, legalIdcard, agentName, agentGender, agentBirth, agentIdcard, companyBankNo,
            companyLogo, photos, legalIdcardImg, legalIdcardNegImg, agentIdcardImg, agentIdcardNegImg, agentBook,eMail,qq,weiChat;

    /**
     * Each get and set pair defines one property, named by dropping the prefix and lowering the
     * leading capital; for example, getBrokerId becomes brokerId.
     */
    public String getName() {
        return name;
    }

    /**
     * Setters store whatever they receive, null included; nothing here validates or trims.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    /**
     * Image properties such as idcardImg are plain strings; nothing here loads or checks what they
     * refer to.
     */
    public String getIdcardImg() {
        return idcardImg;
    }

    public void setIdcardImg(String idcardImg) {
        this.idcardImg = idcardImg;
    }

    public String getIdcardNegImg() {
        return idcardNegImg;
    }

    public void setIdcardNegImg(String idcardNegImg) {
        this.idcardNegImg = idcardNegImg;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLegalBirth() {
        return legalBirth;
    }

    public void setLegalBirth(String legalBirth) {
        this.legalBirth = legalBirth;
    }

    public String getVocation() {
        return vocation;
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
    }

    /**
     * Time properties keep the raw text from the input; no date parsing happens here, so the
     * format is whatever the JSON carried.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUnapproveReason() {
        return unapproveReason;
    }

    public void setUnapproveReason(String unapproveReason) {
        this.unapproveReason = unapproveReason;
    }

    /**
     * The matching setter sits further down, after the eMail, qq and weiChat accessors; Jackson
     * pairs accessors by name, not by position.
     */
    public String getIsDisabled() {
        return isDisabled;
    }

    /**
     * The lowercase e after get makes the derived property eMail, matching the field; a getEMail
     * spelling would be mangled to email instead.
     */
    public String geteMail() {
        return eMail;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }

    /**
     * getQq yields the property qq, the same spelling as the field.
     */
    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    /**
     * getWeiChat yields weiChat, keeping the capital C as in the field.
     */
    public String getWeiChat() {
        return weiChat;
    }

    public void setWeiChat(String weiChat) {
        this.weiChat = weiChat;
    }

    /**
     * This is the setter half of the isDisabled property, whose getter appears above.
     */
    public void setIsDisabled(String isDisabled) {
        this.isDisabled = isDisabled;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getApproveState() {
        return approveState;
    }

    public void setApproveState(String approveState) {
        this.approveState = approveState;
    }

    public String getSuperiorId() {
        return superiorId;
    }

    public void setSuperiorId(String superiorId) {
        this.superiorId = superiorId;
    }

    public String getOrgFullName() {
        return orgFullName;
    }

    public void setOrgFullName(String orgFullName) {
        this.orgFullName = orgFullName;
    }

    public String getApproveTime() {
        return approveTime;
    }

    public void setApproveTime(String approveTime) {
        this.approveTime = approveTime;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getIdcardNum() {
        return idcardNum;
    }

    public void setIdcardNum(String idcardNum) {
        this.idcardNum = idcardNum;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    /**
     * The legal-prefixed and agent-prefixed properties are separate pairs; setting one group
     * leaves the other untouched.
     */
    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getLegalGender() {
        return legalGender;
    }

    public void setLegalGender(String legalGender) {
        this.legalGender = legalGender;
    }

    public String getLegalIdcard() {
        return legalIdcard;
    }

    public void setLegalIdcard(String legalIdcard) {
        this.legalIdcard = legalIdcard;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getAgentGender() {
        return agentGender;
    }

    public void setAgentGender(String agentGender) {
        this.agentGender = agentGender;
    }

    public String getAgentBirth() {
        return agentBirth;
    }

    public void setAgentBirth(String agentBirth) {
        this.agentBirth = agentBirth;
    }

    public String getAgentIdcard() {
        return agentIdcard;
    }

    public void setAgentIdcard(String agentIdcard) {
        this.agentIdcard = agentIdcard;
    }

    /**
     * companyBankNo is independent of bankNo, and each has its own JSON key.
     */
    public String getCompanyBankNo() {
        return companyBankNo;
    }

    public void setCompanyBankNo(String companyBankNo) {
        this.companyBankNo = companyBankNo;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    /**
     * photos is a single string, not a list, and passes through unchanged.
     */
    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public String getLegalIdcardImg() {
        return legalIdcardImg;
    }

    public void setLegalIdcardImg(String legalIdcardImg) {
        this.legalIdcardImg = legalIdcardImg;
    }

    public String getLegalIdcardNegImg() {
        return legalIdcardNegImg;
    }

    public void setLegalIdcardNegImg(String legalIdcardNegImg) {
        this.legalIdcardNegImg = legalIdcardNegImg;
    }

    public String getAgentIdcardImg() {
        return agentIdcardImg;
    }

    public void setAgentIdcardImg(String agentIdcardImg) {
        this.agentIdcardImg = agentIdcardImg;
    }

    public String getAgentIdcardNegImg() {
        return agentIdcardNegImg;
    }

    public void setAgentIdcardNegImg(String agentIdcardNegImg) {
        this.agentIdcardNegImg = agentIdcardNegImg;
    }


    /**
     * agentBook is the last pair. A new field needs its own pair to be bound, and an entry in
     * toString to be printed.
     */
    public String getAgentBook() {
        return agentBook;
    }

    public void setAgentBook(String agentBook) {
        this.agentBook = agentBook;
    }

    /**
     * Prints all 41 fields in declaration order, ending with eMail, qq and weiChat.
     */
    @Override
    public String toString() {
        // String concatenation turns null references into the text null, so unset fields print as
        // null and the method never throws on missing values.
        return "XcfcApprovePO [name=" + name + ", id=" + id + ", phone="
                + phone + ", brokerId=" + brokerId + ", bankName=" + bankName
                + ", bankNo=" + bankNo + ", idcardImg=" + idcardImg
                + ", idcardNegImg=" + idcardNegImg + ", photo=" + photo
                + ", gender=" + gender + ", legalBirth=" + legalBirth
                + ", vocation=" + vocation + ", updateTime=" + updateTime
                + ", unapproveReason=" + unapproveReason + ", isDisabled="
                + isDisabled + ", orgCode=" + orgCode + ", approveState="
                + approveState + ", superiorId=" + superiorId
                + ", orgFullName=" + orgFullName + ", approveTime="
                + approveTime + ", applyTime=" + applyTime + ", idcardNum="
                + idcardNum + ", businessLicense=" + businessLicense
                + ", legalName=" + legalName + ", legalGender=" + legalGender
                + ", legalIdcard=" + legalIdcard + ", agentName=" + agentName
                + ", agentGender=" + agentGender + ", agentBirth=" + agentBirth
                + ", agentIdcard=" + agentIdcard + ", companyBankNo="
                + companyBankNo + ", companyLogo=" + companyLogo + ", photos="
                + photos + ", legalIdcardImg=" + legalIdcardImg
                + ", legalIdcardNegImg=" + legalIdcardNegImg
                + ", agentIdcardImg=" + agentIdcardImg + ", agentIdcardNegImg="
                + agentIdcardNegImg + ", agentBook=" + agentBook + ", eMail="
                + eMail + ", qq=" + qq + ", weiChat=" + weiChat + "]";
    }
}
