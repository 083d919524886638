// Stand-in for the Baidu OCR Android SDK, which isn't served: sends its requests to the Baidu stand-in server.
package com.baidu.ocr.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/** A text answer: words_result[].words as a list of lines. */
public class GeneralResult extends OcrResponseResult {
    private final List<Word> wordList = new ArrayList<>();

    public GeneralResult(String jsonRes) {
        super(jsonRes);
        JsonElement lines = JsonParser.parseString(jsonRes).getAsJsonObject().get("words_result");
        if (lines != null && lines.isJsonArray()) {
            for (JsonElement line : lines.getAsJsonArray()) {
                JsonElement words = line.getAsJsonObject().get("words");
                wordList.add(new Word(words == null ? "" : words.getAsString()));
            }
        }
    }

    public List<Word> getWordList() {
        return wordList;
    }

    public static class Word {
        private final String words;

        public Word(String words) {
            this.words = words;
        }

        public String getWords() {
            return words;
        }

        @Override
        public String toString() {
            return words;
        }
    }
}
