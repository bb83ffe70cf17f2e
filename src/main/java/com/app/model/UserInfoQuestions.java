/*
 * Parses a JSON array string of questions into one static field that all callers share, so
 * initQuestions must run before getQuestion or randomNoRepeatArray. Until then, both log a message
 * and return an empty result. getQuestion reads one entry by position. randomNoRepeatArray
 * shuffles that shared array in place and turns the id fields of the leading entries into
 * zero-based indexes, so later getQuestion calls see the shuffled order.
 */
package com.app.model;

import com.app.widget.PopupSayHelloView;
import com.base.util.Logger;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收用户信息接口返回数据的帮助类
 */
public class UserInfoQuestions {
	public static final String KEY_ID = "id";
	public static final String KEY_QUESTION = "question";
	public static final String KEY_BTN_1 = "btn1";
	public static final String KEY_BTN_2 = "btn2";
	public static final String KEY_BTN_3 = "btn3";

	/**
	 * Stays null until the first successful parse; after a JSONException it keeps whatever array
	 * an earlier call parsed.
	 */
	private static JSONArray array = null;

	/**
	 * 根据接口返回的json初始化出题的数据
	 * @param json
	 */
	public static void initQuestions(String json){
		try {
			array = new JSONArray(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (Logger.DEBUG){
    		Logger.log(PopupSayHelloView.TAG, "initQuestions初始化数据:"+array+", json :"+json);
    	}
	}
	/**
	 * 根据索引值返回问题和按钮的文案
	 * @param index
	 */
	public static JSONObject getQuestion(int index){
		JSONObject obj = null;
		if (null == array) {
			Logger.log(PopupSayHelloView.TAG,"没有调用initQuestions初始化数据");
		}else{
			try {
				if (Logger.DEBUG){
		    		Logger.log(PopupSayHelloView.TAG,"getQuestion index "+index+", array "+(array !=null ? array.length():"=null"));
		    	}
				// A position at or past the end leaves obj null, so callers must null-check the
				// result.
				if (index < array.length()) {
					obj= array.optJSONObject(index);
				}
			} catch (Exception e) {
				Logger.log(PopupSayHelloView.TAG, "根据索引值返回问题和按钮的文案错误"+e);
			}
		}
		return obj;
	}

	/**
	 * 模拟随机生成不重复的数字数组
	 * @param count
	 * @return
	 */
	public static int[] randomNoRepeatArray(int count){
		Random rand = new Random();
		int[] result = new int[count];
		// A count below 2 returns an array of zeros without reading or shuffling anything.
		if (count < 2) {
			return result;
		}
		if (null == array) {
			Logger.log(PopupSayHelloView.TAG,"randomNoRepeatArray 没有调用initQuestions初始化数据");
		}else{
			int size = array != null ? array.length() : count;
			JSONObject temp;
			// Each pass swaps two randomly chosen positions of the shared array; when both picks
			// are equal the pass swaps nothing.
			for (int i = 0; i < count; i++) {
				int value1 = Math.abs(rand.nextInt(Integer.MAX_VALUE)) % (size - 1);
				int value2 = Math.abs(rand.nextInt(Integer.MAX_VALUE)) % (size - 1);
				if (value1 != value2) {
					try {
						temp = array.optJSONObject(value1);
						array.put(value1, array.optJSONObject(value2));
						array.put(value2, temp);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			for (int i = 0; i < count; i++) {
				JSONObject tempObj = array.optJSONObject(i);
				if(tempObj != null){
					// Ids are shifted down by one, e.g. an entry with id 4 gives index 3; a
					// missing entry leaves 0 in that slot.
					result[i] = tempObj.optInt(UserInfoQuestions.KEY_ID) - 1;
				}
			}

			if (Logger.DEBUG){
				for (int i = 0; i < result.length; i++) {
					Logger.log(PopupSayHelloView.TAG, "randomNoRepeatArray问题数组顺序："+result[i]);
				}
			}
		}
		return result;
	}
}
