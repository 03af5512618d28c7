package com.instabug.bug

/**
 * Configurations for Proactive reporting feature
 *
 * @property enabled boolean specify if feature is enabled or not
 * @property detectionGap time to wait before showing the first modal
 * @property modalsGap time to wait before showing the second modal
 * */
class ProactiveReportingConfigs private constructor(
    @get:JvmName("isEnabled")
    val enabled: Boolean,
    val detectionGap: Long,
    val modalsGap: Long
) {
    /**
     * Every setter stores its value unchecked and returns this, so calls chain in any order and
     * the last call for a field wins.
     */
    class Builder {
        /**
         * Defaults apply when a setter is never called: build() then gives a disabled config with
         * both gaps zero.
         */
        private var enabled = false
        private var detectionGap: Long = 0
        private var modalsGap: Long = 0

        fun isEnabled(enabled: Boolean): Builder {
            this.enabled = enabled
            return this
        }

        fun setModalDelayAfterDetection(detectionGap: Long): Builder {
            this.detectionGap = detectionGap
            return this
        }

        fun setGapBetweenModals(modalsGap: Long): Builder {
            this.modalsGap = modalsGap
            return this
        }

        /**
         * Each call creates a new instance from the current values, so one builder can produce
         * several configs.
         */
        fun build(): ProactiveReportingConfigs {
            return ProactiveReportingConfigs(
                enabled,
                detectionGap,
                modalsGap
            )
        }
    }
}
