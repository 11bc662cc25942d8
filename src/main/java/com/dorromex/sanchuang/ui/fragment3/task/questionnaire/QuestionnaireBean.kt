package com.dorromex.sanchuang.ui.fragment3.task.questionnaire

import com.google.gson.annotations.SerializedName

/**
 * 问卷调查页面实体类
 */
data class QuestionnaireBean(@SerializedName("direct_url") val directUrl: String? = "",
                             @SerializedName("picture_url") val pictureUrl: String? = "",
                             @SerializedName("survey_money") val surveyMoney: String? = "",
                             @SerializedName("time_survey") val timeSurvey: String? = "",
                             @SerializedName("title") val title: String? = "",
                             @SerializedName("id") val id: String? = "")
