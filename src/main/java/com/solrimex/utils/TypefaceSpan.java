package com.solrimex.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Span that applies one typeface, resolved once at construction, to both the measuring and the
 * drawing paint, so layout widths match the rendered text.
 */
public class TypefaceSpan extends MetricAffectingSpan {

	private Typeface typeface;

	public TypefaceSpan(Context context, String typefaceName) {
		typeface = DisplayUtils.getTypeface(context, typefaceName);
	}

	@Override
	public void updateMeasureState(TextPaint p) {
		p.setTypeface(typeface);
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		tp.setTypeface(typeface);
	}
}
