// Stand-in for ML Kit translation (not served): the source and target language of a translator.
package com.google.mlkit.nl.translate;

public class TranslatorOptions {
    private final String source;
    private final String target;

    private TranslatorOptions(String source, String target) {
        this.source = source;
        this.target = target;
    }

    public String getSourceLanguage() {
        return source;
    }

    public String getTargetLanguage() {
        return target;
    }

    public static class Builder {
        private String source = TranslateLanguage.ENGLISH;
        private String target = TranslateLanguage.ENGLISH;

        public Builder setSourceLanguage(String language) {
            source = language;
            return this;
        }

        public Builder setTargetLanguage(String language) {
            target = language;
            return this;
        }

        public TranslatorOptions build() {
            return new TranslatorOptions(source, target);
        }
    }
}
