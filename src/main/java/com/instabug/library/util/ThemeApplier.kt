/*
 * Applies IBGTheme colors, fonts and text styles, plus SettingsManager's primary color, to edit
 * texts, text views, buttons and view backgrounds. Every method returns quietly on a null view.
 * Most also do nothing on a null theme. The three text-style methods share applyStyle and differ
 * only in which font, color and style they read from the theme. A color equal to DEFAULT_COLOR is
 * treated as unset, and the view keeps its current color.
 */
package com.instabug.library.util

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.instabug.library.BuildFieldsProvider
import com.instabug.library.model.IBGTheme
import com.instabug.library.settings.SettingsManager

/**
 * This class is responsible for applying the theme on custom views
 */
object ThemeApplier {
    /**
     * Because 0 means unset here, a theme color of 0 (fully transparent) can never be applied
     * through these methods.
     */
    const val DEFAULT_COLOR = 0

    /**
     * Apply [theme] style on the [editText]
     *
     * @param editText [EditText] -> [editText].setTextColor([theme].primaryTextColor)
     */
    @JvmStatic
    fun applyEditTextStyle(editText: EditText?, theme: IBGTheme?) {
        editText ?: return

        // The typeface style is always applied. When primaryTextFont is null, the edit text's
        // current typeface is kept.
        theme?.let {
            val textFont: Typeface = theme.primaryTextFont ?: editText.typeface
            editText.setTypeface(textFont, theme.primaryTextStyle)
            if (it.secondaryTextColor != DEFAULT_COLOR) {
                editText.setHintTextColor(it.secondaryTextColor)
                // The secondary color serves as both hint color and background tint. SRC_IN
                // recolors the background drawable's visible pixels with that color.
                editText.background.colorFilter =
                    PorterDuffColorFilter(it.secondaryTextColor, PorterDuff.Mode.SRC_IN)
            }
            if (theme.primaryTextColor != DEFAULT_COLOR) {
                editText.setTextColor(theme.primaryTextColor)
            }
        }
    }

    @JvmStatic
    fun setScreenBackground(view: View?, theme: IBGTheme?) {
        view ?: return

        theme?.takeUnless { it.backgroundColor == DEFAULT_COLOR }?.let {
            view.setBackgroundColor(it.backgroundColor)
        }
    }

    /**
     * Apply [theme] style on the [textView]
     *
     * @param textView [TextView]
     *
     * * **primary style**:  [textView].setTextColor([IBGTheme.primaryTextColor]))
     *
     * * **secondary style**:  [textView].setTextColor([IBGTheme.secondaryTextColor]))
     *
     * * **title style**: [textView].setTextColor([IBGTheme.titleTextColor]))
     */
    @JvmStatic
    fun applyPrimaryTextStyle(textView: TextView?, theme: IBGTheme?) {
        theme?.also {
            applyStyle(textView, it.primaryTextFont, it.primaryTextColor, it.primaryTextStyle)
        }
    }

    @JvmStatic
    fun applySecondaryTextStyle(textView: TextView?, theme: IBGTheme?) {
        theme?.also {
            applyStyle(textView, it.secondaryTextFont, it.secondaryTextColor, it.secondaryTextStyle)
        }
    }

    @JvmStatic
    fun applyTitleStyle(textView: TextView?, theme: IBGTheme?) {
        theme?.also {
            // The title style reuses the primary font and style, changing only the color to
            // titleTextColor.
            applyStyle(textView, it.primaryTextFont, it.titleTextColor, it.primaryTextStyle)
        }
    }

    @JvmStatic
    fun applyCtaStyle(button: Button?, theme: IBGTheme?) {
        button?.also {
            // The CTA text color comes from SettingsManager, not the theme. A value of -1 leaves
            // the button's color unchanged. The theme's CTA font and style are applied
            // independently of this color.
            val primaryColor = SettingsManager.getInstance().primaryColor
            if (primaryColor != -1) {
                button.setTextColor(primaryColor)
            }
            theme?.also {
                button.setTypeface(it.ctaTextFont ?: button.typeface, it.ctaTextStyle)
            }
        }
    }

    @SuppressLint("NewApi")
    @JvmStatic
    fun setViewBackground(view: View?, backgroundDrawable: Drawable?) {
        view?.takeIf { backgroundDrawable != null }?.run {
            // A null drawable skips everything. The version comes from BuildFieldsProvider, which
            // picks the background property on API 16 and above and the deprecated setter below.
            if (BuildFieldsProvider.provideBuildVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
                background = backgroundDrawable
            } else {
                @Suppress("deprecation")
                setBackgroundDrawable(backgroundDrawable)
            }
        }
    }

    private fun applyStyle(textView: TextView?, configFont: Typeface?, color: Int, textStyle: Int) {
        textView?.also {
            // When configFont is null, the current typeface is kept but textStyle is still
            // applied.
            configFont?.also {
                textView.setTypeface(configFont, textStyle)
            } ?: textView.setTypeface(textView.typeface, textStyle)

            if (color != DEFAULT_COLOR) {
                textView.setTextColor(color)
            }
        }
    }
}
