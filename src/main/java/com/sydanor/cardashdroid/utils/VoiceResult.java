/*
 * Wraps the candidate phrases from a speech recognizer result Intent and matches them against
 * expected phrases. Both match methods walk the candidates in order and compare whole strings,
 * ignoring case. For each candidate they check the optional keyword before the phrases. A keyword
 * hit sets keywordHeard, and a phrase hit records matchedText. getBestResult prefers the matched
 * text and otherwise falls back to the first candidate.
 */
package com.sydanor.cardashdroid.utils;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.TextUtils;

import java.util.ArrayList;

public class VoiceResult {
    private ArrayList<String> results;
    private String keyword;
    private String matchedText = "";

    /**
     * Set true on a keyword match and never reset; it stays false when no keyword was given, since
     * equalsIgnoreCase(null) is false.
     */
    public boolean keywordHeard;

    public VoiceResult(Intent intent)
    {

        results = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
    }

    public VoiceResult(String keyword, Intent intent)
    {
        this.keyword = keyword;
        results = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
    }

    public String getMatchedText()
    {
        return matchedText;
    }

    /**
     * With candidates "Play music" and "stop" and phrase "stop", the first candidate fails both
     * checks and the second sets matchedText to "stop". A keyword hit returns true without setting
     * matchedText.
     */
    public boolean matchesPhrase(String phrase)
    {
        if (results == null) return false;

        if (results.size() > 0)
        {
            for (String result : results)
            {
                if (result.equalsIgnoreCase(keyword))
                {
                    keywordHeard = true;
                    return true;
                }

                if (result.equalsIgnoreCase(phrase))
                {
                    matchedText = result;
                    return true;
                }
            }
        }
        return false;
    }

    public boolean matchesAny(String[] phrases)
    {
        if (results == null) return false;

        if (results.size() > 0)
        {
            for (String result : results)
            {
                if (result.equalsIgnoreCase(keyword))
                {
                    keywordHeard = true;
                    return true;
                }

                for (String phrase : phrases)
                {
                    if (result.equalsIgnoreCase(phrase))
                    {
                        matchedText = result;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * While matchedText is empty, before any phrase match, this gives the first candidate, or an
     * empty string when there are none.
     */
    public String getBestResult()
    {
        return TextUtils.isEmpty(matchedText) ? getFirstResult() : matchedText;
    }

    public String getFirstResult()
    {
        if (results == null) return "";

        if (results.size() > 0)
        {
            return results.get(0);
        }

        return "";
    }
}
