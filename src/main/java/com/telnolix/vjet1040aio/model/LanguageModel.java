package com.telnolix.vjet1040aio.model;

/**
 * Pairs a language's display name with its locale code, e.g. "en" or "zh_CN".
 */
public class LanguageModel {
    private String languageName;
    private String languageLocale;

    public LanguageModel(String languageName, String languageLocale) {
        this.languageName = languageName;
        this.languageLocale = languageLocale;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getLanguageLocale() {
        return languageLocale;
    }
}
