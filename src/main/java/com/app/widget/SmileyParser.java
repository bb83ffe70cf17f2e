/*
 * Turns smiley text codes inside a string into inline images. A single instance, built from the
 * application context, pairs each text in the default_face_texts string array with the drawable at
 * the same index in SMILEY_RESOURCE_IDS. It also compiles one alternation regex over all the
 * texts. addSmileys runs that regex over the input and lays an ImageSpan holding a scaled bitmap
 * over each match.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.app.R;
import com.app.DrawableResources;
import com.app.helper.ToastUtil;
import com.base.util.image.BitmapUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

  public class SmileyParser {
	
	/**
	 * Order matters: entry i is the image for text i in default_face_texts. The two lengths must
	 * be equal, or construction throws.
	 */
	public static final int[] SMILEY_RESOURCE_IDS = { 
						 	 	 DrawableResources.haixiu,
								 DrawableResources.qinqin,
								 DrawableResources.xihuan,
								 DrawableResources.yihuo,
								 DrawableResources.keai,
								 DrawableResources.cahan,	
								 DrawableResources.weiqu,	
								 DrawableResources.nanguo,	
								 DrawableResources.xiaokelian,					
								 DrawableResources.zaijian,	
								 DrawableResources.kuaikule,	
								 DrawableResources.fennu, 	
								 DrawableResources.ganga,	
								 DrawableResources.meigui,	
								 DrawableResources.aixin,	
								 DrawableResources.hongchun,
								 DrawableResources.yongbao,								
								 DrawableResources.liwu,	
								 DrawableResources.kafei};	
    
    private final String[] smileyTexts;
    private final Pattern pattern;
    private final Context context;
    private final HashMap<String, Integer> textToResId;    
	/**
	 * Smiley edge length in dp, converted to pixels on each call to addSmileys.
	 */
	private final int smileySize = 18;
	
	private static SmileyParser instance;
	
	private SmileyParser(Context context) {
	    this.context = context;
	    smileyTexts = this.context.getResources().getStringArray(R.array.default_face_texts);
	    textToResId = buildTextToResId();
	    pattern = buildPattern();
	}
	
	
	/**
	 * The first call builds the instance from the application context, so the singleton never
	 * holds an activity. Later calls return that instance and ignore their argument.
	 */
	public static SmileyParser getInstance(Context context) {
		
		if(null == instance){
			instance = new SmileyParser(context.getApplicationContext());
		}
		
		return instance;
	}
	
	private HashMap<String, Integer> buildTextToResId() {
	    int size = smileyTexts.length;
	    if (SMILEY_RESOURCE_IDS.length != size) {
	        throw new IllegalStateException("Smiley resource ID/text mismatch");
	    }
	    
	    // Duplicate texts keep the resource of the later index, because put overwrites the earlier
	    // entry.
	    HashMap<String, Integer> textToResId = new HashMap<String, Integer>(size);
	    for (int i = 0; i < size; i++) {
	        textToResId.put(smileyTexts[i], SMILEY_RESOURCE_IDS[i]);
	    }
	    return textToResId;
	}

	private Pattern buildPattern() {
	    // Build RE that looks like (:-)|:-(|...)
	    StringBuilder patternString = new StringBuilder(smileyTexts.length * 3);
	    patternString.append('(');
	    // Each text is quoted so that regex characters in a code match literally. At a given
	    // position the first alternative in array order that matches wins, so a code listed before
	    // a longer code it prefixes takes precedence.
	    for (String s : smileyTexts) {
	        patternString.append(Pattern.quote(s));
	        patternString.append('|');
	    }
	    // Swaps the trailing '|' for ')'. For example, texts "a" and "b" yield (\Qa\E|\Qb\E).
	    patternString.replace(patternString.length() - 1, patternString.length(), ")");
	    return Pattern.compile(patternString.toString());
	}

	public CharSequence addSmileys(CharSequence text) {
	    SpannableStringBuilder builder = new SpannableStringBuilder(text);
	    Matcher matcher = pattern.matcher(text);
	    
        Bitmap bitmap = null;
        int reszId = 0;
        int size = ToastUtil.dpToPx(smileySize);

	    while (matcher.find()) {
	        // Every match is one of the map's keys, so get finds an id here. Each match decodes
	        // its own bitmap at size × size pixels.
	        reszId = textToResId.get(matcher.group());
            bitmap = BitmapUtils.decodeResource(context, reszId, size, size);
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a smiley out of its span.
            builder.setSpan(new ImageSpan(context, bitmap), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    }
	    
	    // A new SpannableStringBuilder copy of the input is returned even when nothing matched.
	    return builder;
	}

	public String[] getSmileyTexts() {
	    return smileyTexts;
	}
}
