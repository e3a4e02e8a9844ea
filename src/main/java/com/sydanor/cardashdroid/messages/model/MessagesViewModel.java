/*
 * Runs a spoken read-and-reply flow for the latest incoming message, posting display states to
 * messageState and flow steps to actionState. startReply loads the message and sets voiceStatus to
 * REPLY_MESSAGE; announceContact then shows the sender and, when read-aloud is on, speaks the
 * message. Each spoken prompt passes a callback built around this model, and static helpers expose
 * voiceStatus, the option posts and the TTS manager to code outside the class. onVoiceResult
 * routes recognized speech by the current step: reply or cancel, dictated text, then confirm or
 * redictate.
 */
package com.sydanor.cardashdroid.messages.model;

import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.sydanor.cardashdroid.contacts.Contact;
import com.sydanor.cardashdroid.livedata.LiveEvent;
import com.sydanor.cardashdroid.messages.MessageManager;
import com.sydanor.cardashdroid.preferences.PreferencesApp;
import com.sydanor.cardashdroid.source.MessageSource;
import com.sydanor.cardashdroid.speech.TtsManager;
import com.sydanor.cardashdroid.speech.VoiceRecognition;
import com.sydanor.cardashdroid.speech.VoiceResult;

import java.util.Arrays;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MessagesViewModel extends ViewModel {
    public static final Companion Companion = new Companion(null);
    private final MessageManager messageManager;
    private final TtsManager ttsManager;
    private final VoiceRecognition voiceRecognition;
    @NotNull
    private LiveEvent<ViewState> messageState;
    @NotNull
    private LiveEvent<ViewState> actionState;
    private Message currentMessage;
    private Contact contact;
    private final String newMessageFromPerson;
    private final String newMessageFromUnknownPerson;
    private final String messageFromWhatsapp;
    private final String messageFromFacebook;
    private final String messageFromHangout;
    private final String messageFromTelegram;
    private final String messageFromSkype;
    private final String messageFromUnknownProvider;
    private final String messageFromNotification;
    private final String ttsReplyMessage;
    private final String ttsRedactMessage;
    private final String ttsSendTextConfirm;
    private final String ttsMessageSent;
    private final String ttsCommandNotFound;
    private final String ttsMaxRetriesReached;
    /**
     * Read once at construction, so changing the preference later does not affect an existing
     * model.
     */
    private final boolean readAloudEnabled;
    /**
     * Unmatched voice commands in the current step; reset to 0 whenever a new prompt or the reply
     * flow starts.
     */
    private int retryCount;
    private VoiceStatus voiceStatus;
    /**
     * Dictated text kept between confirmSendMessage and finishSending, which posts it as the
     * reply.
     */
    private String pendingReply;

    public MessagesViewModel(  @NotNull Context context,  @NotNull MessageManager messageManager,  @NotNull TtsManager ttsManager,   @NotNull VoiceRecognition voiceRecognition)
    {
        super();
        this.messageManager = messageManager;
        this.ttsManager = ttsManager;
        this.voiceRecognition = voiceRecognition;
        this.messageState = new LiveEvent<ViewState>();
        this.actionState = new LiveEvent<ViewState>();
        // All prompt and label strings are resolved once here from resources, using the context's
        // configuration at construction time.
        this.newMessageFromPerson = context.getString(2131757483);
        this.newMessageFromUnknownPerson = context.getString(2131757484);
        this.messageFromWhatsapp = context.getString(2131757463);
        this.messageFromFacebook = context.getString(2131757457);
        this.messageFromTelegram = context.getString(2131757462);
        this.messageFromHangout = context.getString(2131757458);
        this.messageFromSkype = context.getString(2131757461);
        this.messageFromUnknownProvider = context.getString(2131757894);
        this.messageFromNotification = context.getString(2131757480);
        this.ttsReplyMessage = context.getString(2131757459);
        this.ttsRedactMessage = context.getString(2131757913);
        this.ttsSendTextConfirm = context.getString(2131757910);
        this.ttsMessageSent = context.getString(2131757460);
        this.ttsCommandNotFound = context.getString(2131757904);
        this.ttsMaxRetriesReached = context.getString(2131757456);
        PreferencesApp preferences = PreferencesApp.get();
        this.readAloudEnabled = preferences.isReadAloudEnabled();
        this.pendingReply = "";
    }

    @NotNull
    public final LiveEvent<ViewState> getMessageState() {

        return this.messageState;
    }
    @NotNull
    public final LiveEvent<ViewState> getActionState()
    {

        return this.actionState;
    }

    public final void setContact(@Nullable Contact contact) {

        this.contact = contact;
    }

    public final void startReply() {

        this.pendingReply = "";
        // Resets the whole reply flow, including any contact chosen earlier, so a contact set
        // before this call is lost.
        this.retryCount = 0;
        this.voiceStatus = VoiceStatus.REPLY_MESSAGE;
        this.currentMessage = this.messageManager.getLatestMessage();
        this.contact = (Contact)null;
        Message message = this.currentMessage;
        if(message != null) {

            this.actionState.postValue(new AnnounceContactState(message.getSenderName()));
        } else {

            // With no latest message the flow cannot start, and ReplyWithoutMessage is posted
            // instead of an announcement.
            this.actionState.postValue(ReplyWithoutMessage.INSTANCE);
        }
    }

    public final void announceContact() {

        this.announceMessage(this.contact);
    }

    public final void cancelSpeech() {

        this.ttsManager.stop();
        this.actionState.postValue(SpeechCancelled.INSTANCE);
    }

    public final void readMessage() {

        this.readOutMessage();
    }

    public final void cancelReply() {

        this.ttsManager.stop();
        // Cancelling restarts from the top: speech stops, then startReply reloads the latest
        // message and returns voiceStatus to REPLY_MESSAGE.
        this.startReply();
    }

    public final void promptReply() {

        TtsManager tts = this.ttsManager;
        String replyPrompt = this.ttsReplyMessage;
        tts.speak(replyPrompt, (Runnable)(new PromptReplyCallback(this)));
    }

    public final void markActivityStopped() {

        PreferencesApp preferences = PreferencesApp.get();
        preferences.putBoolean("message_activity_is_running", false);
    }

    public final void markActivityRunning() {

        PreferencesApp preferences = PreferencesApp.get();
        preferences.putBoolean("message_activity_is_running", true);
    }

    public final void onVoiceResult(@NotNull String result)  {

        VoiceStatus status = this.voiceStatus;
        // voiceStatus is set by startReply and the static setter, so startReply must run first:
        // switching on a null status throws NullPointerException, and any status not listed is
        // ignored.
        switch(status)
        {
            case SEND_MESSAGE: {

                // In this step the result is the dictated reply text itself, not a command.
                this.confirmSendMessage(result);
                return;
            }
            case REPLY_MESSAGE: {

                this.handleReplyResult(result);
                return;
            }
            case CONFIRM_SEND_MESSAGE: {

                this.handleConfirmResult(result);
                return;
            }
            default:
                break;
        }
    }

    private final String buildMessageText(MessageSource source, String senderName, boolean contactExists) {

        String messageFrom;
        switch(source) {
            case TELEGRAM: {

                messageFrom = this.messageFromTelegram;
                // Named providers fill the shared notification format with their own label; SMS is
                // the only source that uses the contact-aware wording.
                return formatNotificationText(messageFrom, senderName);
            }
            case SMS: {

                return formatSenderText(contactExists, senderName);
            }
            case WHATSAPP: {

                messageFrom = this.messageFromWhatsapp;
                return formatNotificationText(messageFrom, senderName);
            }
            case FACEBOOK: {

                messageFrom = this.messageFromFacebook;
                return formatNotificationText(messageFrom, senderName);
            }
            case HANGOUT: {

                messageFrom = this.messageFromHangout;
                return formatNotificationText(messageFrom, senderName);
            }
            case SKYPE: {

                messageFrom = this.messageFromSkype;
                return formatNotificationText(messageFrom, senderName);
            }
            // Any source without a case here gets the unknown-provider label in the same format.
            default:      {

                messageFrom = this.messageFromUnknownProvider;
                return this.formatNotificationText(messageFrom, senderName);
            }
        }
    }

    private final String formatSenderText(boolean contactExists, String senderName)       {

        String text;
        // A known contact gives the prefix and name joined by a space, e.g. prefix P and name N
        // give "P N"; an unknown contact gets the fixed text with no name at all.
        if(contactExists) {

            Object[] args = new Object[]{this.newMessageFromPerson, senderName};
            text = String.format("%s %s", Arrays.copyOf(args, args.length));
        } else {
            text = this.newMessageFromUnknownPerson;
        }

        return text;
    }

    private final String formatNotificationText(String messageFrom, String senderName)      {

        String format = this.messageFromNotification;
        Object[] args = new Object[]{messageFrom, senderName, ""};
        // The provider label and sender fill the resource format in that order; String.format
        // ignores arguments beyond those the format uses.
        String text = String.format(format, Arrays.copyOf(args, args.length));

        return text;
    }

    private final void readOutMessage() {

        this.retryCount = 0;
        Message readMessage = this.currentMessage;
        if (readMessage != null) {

            // contact != null picks the personal SMS wording, which needs setContact to have been
            // called after the last startReply.
            String text = this.buildMessageText(readMessage.getSource(), readMessage.getSenderName(), contact != null);
            this.ttsManager.speak(text, (Runnable)(new ReadOutCallback(readMessage, this)));
        } else {
            // Reached, for example, when announceMessage runs with no current message but
            // read-aloud is enabled.
            this.actionState.postValue(NoMessage.INSTANCE);
        }
    }

    private final void redactMessage() {

        this.retryCount = 0;
        TtsManager tts = this.ttsManager;
        String redactPrompt = this.ttsRedactMessage;
        tts.speak(redactPrompt, (Runnable)(new RedactCallback(this)));
    }

    private final void confirmSendMessage(String result) {

        this.retryCount = 0;
        // The raw recognition result is kept as the reply and also read back as the single
        // argument of the confirmation format.
        this.pendingReply = result;
        String format = this.ttsSendTextConfirm;
        Object[] args = new Object[]{result};
        String confirmText = String.format(format, Arrays.copyOf(args, args.length));
        this.ttsManager.speak(confirmText, (Runnable)(new ConfirmSendCallback(this)));
    }

    private final void finishSending() {

        this.retryCount = 0;
        Message sentMessage = this.currentMessage;
        // Without a current message nothing is posted or spoken.
        if(sentMessage != null) {

            // Phone messages are answered to their number; any other message is posted whole
            // together with the reply.
            if(sentMessage instanceof PhoneMessage) {

                this.actionState.postValue(new SentMessageToNumber(this.pendingReply, ((PhoneMessage)sentMessage).getNumber()));
            } else {
                this.actionState.postValue(new MessageSent(this.pendingReply, sentMessage));
            }

            TtsManager tts = this.ttsManager;
            String sentText = this.ttsMessageSent;
            tts.speak(sentText, (Runnable)(new MessageSentCallback(this)));
        }
    }

    private final void handleReplyResult(String result) {

        // Matched against the same two resource ids that showReplyOptions posts, so shown options
        // and accepted commands stay paired; OK leads to the redact prompt and CANCEL restarts the
        // flow.
        VoiceResult voiceResult = this.voiceRecognition.matchCommand(2131757932, 2131757486, result);
        switch(voiceResult) {
            case CANCEL_PARAM: {

                this.cancelReply();
                return;
            }
            case OK_PARAM: {

                this.redactMessage();
                return;
            }
            default:
                break;
        }

        this.retryVoiceCommand();
    }

    private final void handleConfirmResult(String result) {

        // Uses the ids from showConfirmOptions; CANCEL here does not restart but returns to the
        // redact prompt for the same message.
        VoiceResult voiceResult = this.voiceRecognition.matchCommand(2131757492, 2131757909, result);
        switch(voiceResult) {
            case OK_PARAM: {

                this.finishSending();
                return;
            }
            case CANCEL_PARAM: {

                this.redactMessage();
                return;
            }
            default:
                break;
        }

        this.retryVoiceCommand();
    }

    // Only one retry is offered before giving up.
    private final void retryVoiceCommand() {

        TtsManager tts = this.ttsManager;
        // Trace: after a new prompt retryCount is 0, so the first miss raises it to 1 and speaks
        // the not-found text with RetryCallback; the next miss finds 1 and speaks the max-retries
        // text with no callback, so no further step is scheduled here.
        if(this.retryCount < 1) {

            ++this.retryCount;
            String notFoundText = this.ttsCommandNotFound;
            tts.speak(notFoundText, (Runnable)(new RetryCallback(this)));
        } else {

            String maxRetriesText = this.ttsMaxRetriesReached;
            tts.speak(maxRetriesText);
        }
    }

    private final void showReplyOptions() {

        this.actionState.postValue(new OptionsState(CollectionsKt.listOf(new Integer[]{Integer.valueOf(2131757932), Integer.valueOf(2131757486)})));
    }

    private final void showConfirmOptions() {

        this.actionState.postValue(new OptionsState(CollectionsKt.listOf(new Integer[]{Integer.valueOf(2131757492), Integer.valueOf(2131757909)})));
    }

    private final void announceMessage(Contact announceContact)  {
        String senderName;
        Message checkMessage = this.currentMessage;

        // With no current message nothing is shown, but the read-aloud branch below still runs.
        if(checkMessage != null) {

            String source;
            // A contact set through setContact overrides the name carried by the message.
            if(announceContact == null) {

                source = checkMessage.getSenderName();
            } else {

                source = announceContact.getName();
            }

            senderName = source;
            Message current = this.currentMessage;
            // Writing the name back means later read-outs of this message use the chosen name.
            current.setSenderName(senderName);
            checkMessage.setSenderName(senderName);
            // SMS shows the sender name; other sources show the icon the message manager returns
            // for the message's package.
            if(checkMessage.getSource() == MessageSource.SMS) {

                this.messageState.postValue(new SmsSenderState(senderName, checkMessage, this.readAloudEnabled));
            } else {
                MessageManager manager = this.messageManager;
                Message checkSourceMessage = this.currentMessage;
                Drawable drawable = manager.getIcon(checkSourceMessage.getPackageName());
                this.messageState.postValue(new ContactPhotoState(drawable, checkMessage, this.readAloudEnabled));
            }
        }

        // Read-aloud continues straight into speaking the message; otherwise speaking waits for an
        // explicit readMessage call.
        if(this.readAloudEnabled) {
            this.readOutMessage();
        }
    }

    /**
     * Static accessors that let code outside the class read and change voiceStatus, post the
     * option lists and reach the TTS manager.
     */
    public static final VoiceStatus getVoiceStatus(MessagesViewModel model) {
        return model.voiceStatus;
    }

    public static final void setVoiceStatus(MessagesViewModel model, VoiceStatus status) {
        model.voiceStatus = status;
    }

    public static final void triggerReplyOptions(MessagesViewModel model) {
        model.showReplyOptions();
    }

    public static final void triggerConfirmOptions(MessagesViewModel model) {
        model.showConfirmOptions();
    }

    public static final TtsManager getTtsManager(MessagesViewModel model) {
        return model.ttsManager;
    }
}
