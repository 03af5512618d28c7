package com.instabug.library.model

import android.annotation.SuppressLint
import android.graphics.Typeface
import androidx.annotation.IntDef

/**
 * Theme holding fonts, text styles and colors.
 */
class IBGTheme private constructor(builder: Builder) {
    /**
     * Fonts stay null when the builder never set them.
     */
    val primaryTextFont: Typeface?
    val secondaryTextFont: Typeface?
    val ctaTextFont: Typeface?

    @TextStyle
    val ctaTextStyle: Int

    @TextStyle
    val primaryTextStyle: Int
    val primaryTextColor: Int

    @TextStyle
    val secondaryTextStyle: Int
    val secondaryTextColor: Int
    val titleTextColor: Int
    val backgroundColor: Int
    val primaryColor: Int

    /**
     * Lint limits values carrying this annotation to these three constants. Typeface.NORMAL is 0,
     * which matches the builder's default style.
     */
    @IntDef(
        Typeface.NORMAL,
        Typeface.ITALIC,
        Typeface.BOLD
    )
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE, AnnotationTarget.PROPERTY)
    annotation class TextStyle

    /**
     * Values are copied once here, and the properties are read-only. Changing the builder
     * afterwards never alters a theme that has already been built.
     */
    init {
        primaryTextFont = builder.primaryTextFont
        secondaryTextFont = builder.secondaryTextFont
        ctaTextFont = builder.ctaTextFont
        primaryTextStyle = builder.primaryTextStyle
        ctaTextStyle = builder.ctaTextStyle
        primaryTextColor = builder.primaryTextColor
        secondaryTextStyle = builder.secondaryTextStyle
        secondaryTextColor = builder.secondaryTextColor
        titleTextColor = builder.titleTextColor
        backgroundColor = builder.backgroundColor
        primaryColor = builder.primaryColor
    }

    /**
     * IBGTheme builder.
     */
    class Builder {
        /**
         * These are public vars, so they can also be assigned directly without the setters,
         * including null for the fonts. Unset colors stay 0.
         */
        var primaryTextFont: Typeface? = null
        var secondaryTextFont: Typeface? = null
        var ctaTextFont: Typeface? = null

        @TextStyle
        var ctaTextStyle = 0

        @TextStyle
        var primaryTextStyle = 0
        var primaryTextColor = 0

        @TextStyle
        var secondaryTextStyle = 0
        var secondaryTextColor = 0
        var titleTextColor = 0
        var backgroundColor = 0
        var primaryColor = 0

        /**
         * Set title text color.
         *
         * @param color the text color as defined by the android.R.color class
         */
        fun setTitleTextColor(color: Int): Builder {
            // Every setter overwrites the previous value and returns the same builder so calls can
            // be chained.
            titleTextColor = color
            return this
        }

        /**
         * Set primary text color.
         *
         * @param color the text color as defined by the android.R.color class
         */
        fun setPrimaryTextColor(color: Int): Builder {
            primaryTextColor = color
            return this
        }

        /**
         * Set secondary text color.
         *
         * @param color the text color as defined by the android.R.color class
         */
        fun setSecondaryTextColor(color: Int): Builder {
            secondaryTextColor = color
            return this
        }

        /**
         * Set background color.
         *
         * @param color the color as defined by the android.R.color class
         */
        fun setBackgroundColor(color: Int): Builder {
            this.backgroundColor = color
            return this
        }

        /**
         * Set primary color.
         *
         * @param color the color as defined by the android.R.color class
         */
        fun setPrimaryColor(color: Int): Builder {
            this.primaryColor = color
            return this
        }

        /**
         * Set primary text font.
         *
         * @param typeface the Typeface that defines the style and the family of the font
         */
        fun setPrimaryTextFont(typeface: Typeface): Builder {
            primaryTextFont = typeface
            return this
        }

        /**
         * Set secondary text font.
         *
         * @param typeface the Typeface that defines the style and the family of the font
         */
        fun setSecondaryTextFont(typeface: Typeface): Builder {
            secondaryTextFont = typeface
            return this
        }

        /**
         * Set call to action text font.
         *
         * @param typeface the Typeface that defines the style and the family of the font
         */
        fun setCtaTextFont(typeface: Typeface): Builder {
            ctaTextFont = typeface
            return this
        }

        /**
         * Set call to action text font style.
         *
         * @param style possible values are Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC
         * or Typeface.NORMAL.
         */
        //noinspection WrongConstant
        @SuppressLint("WrongConstant")
        fun setCtaTextStyle(@TextStyle style: Int): Builder {
            // Stored without checking; any int passed in is kept as given.
            ctaTextStyle = style
            return this
        }

        /**
         * Set primary text font style.
         *
         * @param style possible values are Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC
         * or Typeface.NORMAL.
         */
        //noinspection WrongConstant
        @SuppressLint("WrongConstant")
        fun setPrimaryTextStyle(@TextStyle style: Int): Builder {
            primaryTextStyle = style
            return this
        }

        /**
         * Set secondary text font style.
         *
         * @param style possible values are Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC
         * or Typeface.NORMAL.
         */
        //noinspection WrongConstant
        @SuppressLint("WrongConstant")
        fun setSecondaryTextStyle(@TextStyle style: Int): Builder {
            secondaryTextStyle = style
            return this
        }

        /**
         * Creates the theme.
         *
         * @return IBGTheme
         */
        fun build(): IBGTheme {
            // Can be called more than once. Each call gives a separate theme holding the builder's
            // values at that moment.
            return IBGTheme(this)
        }
    }
}
