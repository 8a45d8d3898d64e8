package com.zenderex.similarface.utils;

import android.content.Context;

import com.zenderex.similarface.constans.PsConstants.SexType;
import com.zenderex.similarface.constans.PsConstants.WordingType;
import com.zenderex.similarface.constans.Wordings;
import com.zenderex.similarface.entity.DetectResult;

public class ResultWording {
	public static final int ageForDif = 12;
	
	/**
	 * Returns 0 to 5 for the wording table: ages more than 12 years apart give 4, 0 or 2 for
	 * mixed, both male or both female; otherwise 5, 1 or 3. It stays Kerror only if getSex returns
	 * another value, which it never does.
	 */
	public static int getWordingType(DetectResult face_1,DetectResult face_2){
		int type=WordingType.Kerror;
		if( ResultWording.getAgeDif(face_1, face_2)>ageForDif ){
			switch ( ResultWording.getSex(face_1, face_2) ) {
			case SexType.Kshaosi:
				type=WordingType.Kbmf; break;
			case SexType.Kjiyou:
				type=WordingType.Kbmm; break;
			case SexType.Kbaihe:
				type=WordingType.Kbff; break;
			}
		}else{
			switch ( ResultWording.getSex(face_1, face_2) ) {
			case SexType.Kshaosi:
				type=WordingType.Ksmf; break;
			case SexType.Kjiyou:
				type=WordingType.Ksmm; break;
			case SexType.Kbaihe:
				type=WordingType.Ksff; break;
			}
		}
		return type;
	}

	/**
	 * Above 60 percent similarity uses the first wording row, otherwise the second; one of two
	 * variants is picked at random. Example: Math.random() of 0.734 gives 73.4 % 2 = 1.4, so index
	 * 1.
	 */
	public static String getWording(Context context,int type, float similarity) {
		int row = 1;
		if(similarity>60){
			row = 0;
		}
		return context.getString(
				Wordings.wordings[type][row][ (int) (Math.random()*100%Wordings.kWordsNum)] );
	}
	
	
	
	/**
	 * 返回年龄差距绝对值
	 * @param face_1
	 * @param face_2
	 * @return
	 */
	private static float getAgeDif(DetectResult face_1,DetectResult face_2){
		
		// Only the first detected face of each result is compared, so each result must hold at
		// least one face.
		float age_1 = face_1.getFace().get(0).getAttribute().getAge().getValue();    //获取人脸左
		float age_2 = face_2.getFace().get(0).getAttribute().getAge().getValue();  // 获取人脸右
		float ageDif = Math.abs(age_1-age_2);
		return ageDif;
	}
	
	/**
	 * 返回性别比较结果
	 * @param face_1
	 * @param face_2
	 * @return 1 同男 2 同女 0 男女
	 */
	private static int getSex(DetectResult face_1,DetectResult face_2){
		
		String sex_1 = face_1.getFace().get(0).getAttribute().getGender().getValue();    //获取左人脸因性别
		String sex_2 = face_2.getFace().get(0).getAttribute().getGender().getValue();  //获取右人脸因性别
		int sex;
		if(sex_1.equals(sex_2)){
			// Any equal gender value other than "Male" counts as both female.
			sex=sex_1.equals("Male")?SexType.Kjiyou:SexType.Kbaihe;
		}else{
			sex=SexType.Kshaosi;
		}
		return sex;
	}

}
