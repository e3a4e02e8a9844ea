package com.sydanor.cardashdroid.speech;

/**
 * Delayed task that asks the speech helper again to speak a text it could not start yet.
 */
final class RetrySpeakTask implements Runnable {

    private final TextToSpeechHelper helper;
    private final String text;
    private final int requestId;

    RetrySpeakTask(TextToSpeechHelper helper, String text, int requestId) {
        this.helper = helper;
        this.text = text;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        helper.retrySpeak(text, requestId);
    }
}
