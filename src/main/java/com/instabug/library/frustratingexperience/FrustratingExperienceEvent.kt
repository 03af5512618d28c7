package com.instabug.library.frustratingexperience

/**
 * This is a sealed class that represents events that happen as part of the Frustrating Experience
 * feature lifecycle.
 */
internal sealed class FrustratingExperienceEvent {

    /**
     * Dispatched when a Frustrating Experience is detected.
     *
     * @param type The type of the Frustrating Experience that was detected.
     * @param internalId The internal ID of the detected Frustrating Experience.
     */
    class Detected(val type: String, val internalId: Long) : FrustratingExperienceEvent()

    /**
     * Dispatched when a bug report is saved to a database
     *
     * @param internalId The internal ID of the detected Frustrating Experience.
     */
    class BugReportSaved(val internalId: Long) : FrustratingExperienceEvent()

    /**
     * Dispatched on successful creation of a bug report.
     *
     * @param internalId The internal client-side generated ID.
     * @param externalId The external server-side generated ID.
     */
    class Synced(val internalId: Long, val externalId: String?) : FrustratingExperienceEvent()
}
