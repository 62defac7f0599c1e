/*
 * Mutable record for one error code with its message, severity, category, description and
 * recommended action, all held as strings. ProfileRepository.saveErrorCodes inserts lists of
 * these, and getErrorCodesByMessageId returns them as LiveData.
 */
package com.selnenia.db.model;

/**
 * Plain holder for an errorCode; id is an int that reads as zero until set, and every string may be
 * null.
 */
public class Profile {
    private String category;
    private String detailedDescription;
    /**
     * messageID and errorCodeID are separate strings; nothing here ties one to the other or checks
     * their format.
     */
    private String messageID;
    /**
     * id has package access, so code in this package can write it without setId; all other fields
     * are private.
     */
    int id;
    private String message;
    private String errorCodeID;
    private String recommendedResponseAction;
    /**
     * severity is a free string, not an enum, so any value is accepted.
     */
    private String severity;

    public String getMessageID() {
        return messageID;
    }

    public String getDetailedDescription() {
        return detailedDescription;
    }

    public String getCategory() {
        return category;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorCodeID() {
        return errorCodeID;
    }

    public String getRecommendedResponseAction() {
        return recommendedResponseAction;
    }

    public String getSeverity() {
        return severity;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public void setDetailedDescription(String detailedDescription) {
        this.detailedDescription = detailedDescription;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setErrorCodeID(String errorCodeID) {
        this.errorCodeID = errorCodeID;
    }

    public void setRecommendedResponseAction(String recommendedResponseAction) {
        this.recommendedResponseAction = recommendedResponseAction;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }
}
