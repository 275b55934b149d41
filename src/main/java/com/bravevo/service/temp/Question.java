/*
 * Holds a question, its answer, an answer hint and an optional id, and toString renders it as a
 * JSON string.
 */
package com.bravevo.service.temp;

import org.json.JSONException;
import org.json.JSONObject;

public class Question {
    public String question;
    public String answer;
    public String answerHint;
    public String id;
    public Question(){

    }
    public Question(String question, String answerHint, String answer) {
        this(question, answerHint, answer, null);
    }

    public Question(String question, String answerHint, String answer, String id) {
        this.question = question;
        this.answer = answer;
        this.answerHint = answerHint;
        this.id = id;
        // A null hint becomes "", so the JSON always carries answerHint. The no-arg constructor
        // skips this step, so its hint stays null.
        if (answerHint == null) {
            this.answerHint = "";
        }
    }

    public Question(String question, String answer) {
        this(question, "", answer);
    }
    @Override
    public String toString() {

        return toJsonString();
    }

    /**
     * The id is not written. JSONObject.put with a null value removes the key, so a null question
     * or answer is left out. On a JSONException, result stays null and toString returns null.
     */
    public String toJsonString() {
        JSONObject jo = new JSONObject();
        String result = null;
        try {
            jo.put("question", question);
            jo.put("answer", answer);
            jo.put("answerHint", answerHint);
            result = jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
