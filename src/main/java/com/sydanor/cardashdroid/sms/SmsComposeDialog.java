/*
 * Voice-driven dialog for writing a reply to the notification currently held by NotificationQueue.
 * onCreate takes that message and subscribes to TtsEvent on the main thread, and onActivityCreated
 * speaks the compose prompt after one second. Each finished utterance then launches speech
 * recognition under the current requestCode. Under code 0 the recognised text fills the input and
 * is read back; under code 1 the user confirms with ok, retries with repeat, or cancels. SMS
 * replies are posted as SmsEvent, other sources reply through the notification's RemoteInput
 * intent, and releaseRecognizer ends the session by unsubscribing and notifying the callback.
 */
package com.sydanor.cardashdroid.sms;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.RemoteInput;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.data.events.SmsEvent;
import com.sydanor.cardashdroid.data.events.TtsEvent;
import com.sydanor.cardashdroid.data.events.TtsState;
import com.sydanor.cardashdroid.phone.Contact;
import com.sydanor.cardashdroid.dashboard.BaseDialogFragment;
import com.sydanor.cardashdroid.avatar.ImageLoader;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.utils.AppUtils;
import com.sydanor.cardashdroid.utils.SubscriptionUtils;
import com.sydanor.cardashdroid.utils.VoiceResult;
import com.sydanor.units.VisibilityListener;

import rx.Subscription;

import java.util.Locale;

/**
 * Dialog displayed to prompt the user for composing Text Messages
 */

public class SmsComposeDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Taken from NotificationQueue in onCreate; if it is null or has a null source, refreshView
     * ends the session instead of binding views.
     */
    private SmsMessage2 message;

    /**
     * Set once the reply input is clicked; after that, a finished code-0 utterance no longer
     * restarts recognition, leaving the user to type.
     */
    private boolean editTouched;

    private VisibilityListener callback;

    private EditText replyInput;

    private TextView contactNameView, titleView;

    private ImageView avatarView, appIconView;

    private Subscription subscription;

    private String expectedReply, okLabel;

    /**
     * requestCode doubles as the TTS event code and the activity request code: 0 while dictating,
     * 1 while confirming. attemptCount counts answers handled in the current step, and prompts
     * stop once it reaches 3.
     */
    private int requestCode, attemptCount;

    /**
     * Assigned through SmsComposeDialogInjector and used by onCreate, so it must be set before
     * onCreate runs.
     */
    EventBus eventBus;

    /**
     * Shows the prompt to be spoken out using TextToSpeech Engine
     *
     * @param requestType is the request code to be used to identify the intent invoked
     */
    private void showPrompt(int requestType) {
        // Code 0 asks for the message text; code 1 builds "<voice prompt> <ok>, <repeat> or
        // <cancel>" from resources; any other code launches nothing.
        switch (requestType) {
            case 0:
                startVoiceRecognition(getString(R.string.send_sms_prompt));
                break;
            case 1:
                startVoiceRecognition(String.format("%s %s, %s or %s",
                        getString(R.string.prompt_voice_search),
                        getString(android.R.string.ok),
                        getString(R.string.repeat),
                        getString(android.R.string.cancel)));
                break;
        }
    }

    public static SmsComposeDialog newInstance() {
        return new SmsComposeDialog();
    }

    /**
     * Speak prompt with 1 second delay
     * @param prompt is the UI Prompt to be spoken out
     */
    private void speakDelayed(String prompt) {
        // The no-argument Handler binds to the calling thread's looper, so this must run on a
        // looper thread such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(() -> speak(prompt), 1000);
    }

    /**
     *  Refresh the existing views and populate with new Data from Queue
     */
    private void refreshView() {
        // With no message there is nothing to bind, so the session ends at once.
        if (message == null || message.source == null) {
            releaseRecognizer();
            return;
        }
        loadAvatar();

        // SMS senders are looked up in the contacts; every other source shows the sender as the
        // title and the queue entry's icon.
        switch (message.source) {
            case SMS:
                bindContactCard();
                break;
            default:
                bindContact();
                break;
        }
    }

    /**
     *  Send reply through the notification's remote input
     * @param reply is the message to be replied with
     */
    private void sendReply(String reply) {
        // The reply is wrapped as RemoteInput results on an empty intent and sent through the
        // notification's reply PendingIntent, which is how the originating app receives it.
        NotificationData pendingReply = message.reply;
        Intent intent = new Intent();
        Bundle results = new Bundle();
        // A null label falls back to "extra_result_key"; the same key names both the RemoteInput
        // and the result entry, so the two match.
        String key = pendingReply.label == null ? "extra_result_key" : pendingReply.label;
        results.putString(key, reply);
        RemoteInput[] inputs = {new RemoteInput.Builder(key)
                .build()};
        RemoteInput.addResultsToIntent(inputs, intent, results);

        try {
            // On success, a toast naming the sender is shown and the session ends.
            pendingReply.replyIntent.send(getActivity(), 0, intent);
        } catch (PendingIntent.CanceledException e) {
            // The app has withdrawn its reply action, so the reply ends as cancelled.
            e.printStackTrace();
            showCancelled();
            return;
        }
        Toast.makeText(getActivity(), String.format(getString(R.string.reply_sent), message.sender), Toast.LENGTH_SHORT).show();
        releaseRecognizer();
    }

    /**
     *  Show the icon of the application the message came from
     */
    private void loadAvatar() {
        if (message.source == MessageSource.SMS)
            appIconView.setImageResource(R.drawable.ic_action_message);
        else Picasso.get()
                .load("package://" + message.reply.key)
                .placeholder(android.R.drawable.sym_def_app_icon)
                .into(appIconView);
    }

    /**
     * Speaks text by posting message to Event Bus end
     * @param text is the String to be sent
     */
    private void speak(String text) {
        // The requestCode travels with the utterance, so the finished TtsEvent returns the code
        // that selects the next prompt.
        eventBus.post(new TtsEvent(text, TtsState.SPEAK, requestCode));
    }

    /**
     *  Bind Auto App data to the view
     */
    private void bindContact() {
        titleView.setText(message.sender);
        contactNameView.setVisibility(View.GONE);
        avatarView.setImageDrawable(NotificationQueue.getStore().getCurrent().icon);
    }

    /**
     * Launches the voice search intent for Compose
     * @param request is the prompt to be read out loud
     */
    private void startVoiceRecognition(String request) {
        try {
            // The result arrives in onActivityResult; if no recognition activity exists, the error
            // is only logged and no prompt follows.
            startActivityForResult(AppUtils.createVoiceSearchIntent(request), requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void bindContactCard() {

        Contact match = null;

        final ImageLoader loader = ImageLoader.getInstance(getActivity());

        // A result of -1 (PERMISSION_DENIED) means no contact lookup is made: the raw sender
        // becomes the title and the image is loaded from the sender alone.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_CONTACTS) == -1) {
            Toast.makeText(getActivity(), R.string.error_contact_permission,
                    Toast.LENGTH_SHORT).show();

            AppUtils.loadContactImage(loader, avatarView, 0, message.sender, "0", 1);
            titleView.setText(message.sender);
        } else {
            match = AppUtils.bindContactView(loader, getActivity(), message.sender,
                    titleView, avatarView);
        }

        // The secondary line shows the raw sender only when a contact matched; in the denied
        // branch match stays null, so the line is hidden.
        contactNameView.setVisibility(match == null ? View.GONE : View.VISIBLE);
        contactNameView.setText(match == null ? "" : message.sender);
    }

    /**
     * On user cancellation, clean up resources, and show message
     */
    private void showCancelled() {
        Toast.makeText(getActivity(), android.R.string.cancel, Toast.LENGTH_SHORT).show();
        releaseRecognizer();
    }

    /**
     * Clean up resources, will be reused for TextToSpeech and Voice Recognition
     */
    private void releaseRecognizer() {
        try {
            // Stops TTS events reaching this dialog and tells the callback, once, it is inactive.
            SubscriptionUtils.unsubscribeQuietly(subscription);
            if (callback != null) {
                callback.setActive(false);
                callback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Open the Reply Dialog if no dialog is shown, else submit the text
     */
    private void openComposeDialog() {
        // Without a Dialog window, a new SmsReplyDialog is shown on the back stack; otherwise the
        // typed text is submitted.
        if (getDialog() == null) {
            SmsReplyDialog dialog = new SmsReplyDialog();
            dialog.show(getFragmentManager().beginTransaction().addToBackStack(null), "tag");
            return;
        } else {
            submitText();
        }
    }

    /**
     * Handle the submission of text to queue, show message and clean up resources
     */
    private void submitText() {
        // The trimmed text decides emptiness and is what non-SMS replies send, but an SMS stores
        // the untrimmed text.
        String query = replyInput.getText().toString().trim();
        if (message.source == MessageSource.SMS) {
            // An empty SMS reply does nothing and keeps the session open; non-SMS replies are sent
            // even when empty.
            if (!TextUtils.isEmpty(query)) {
                message.lastMessage = replyInput.getText().toString();
                eventBus.post(new SmsEvent(message));
                Toast.makeText(getActivity(), R.string.message_saved, Toast.LENGTH_SHORT).show();
                releaseRecognizer();
            }
        } else { // Auto Application Reply
            sendReply(query);
        }
    }

    public void setCallback(VisibilityListener callback) {
        this.callback = callback;
    }

    /**
     * Process the TextToSpeech Engine state changes
     * @param event is the TextToSpeech Engine State Change
     */
    public void onSpeechEvent(TtsEvent event) {
        // Only completed utterances matter, and the code they carry (0 or 1) picks the prompt.
        if (event.getState() != TtsState.TTS_FINISHED) return;

        // Once the user has clicked into the input, finished dictation prompts no longer reopen
        // recognition.
        if (event.getCode() == 0)
            if (editTouched) return;

        if (attemptCount < 3) {
            showPrompt(event.getCode());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.Animation_Drive;
        }

        // Starts the loop: this utterance carries requestCode 0, so its completion launches the
        // dictation prompt.
        speakDelayed(getString(R.string.send_sms_prompt));
    }

    /**
     * Parse voice input to send the Message
     * @param requestCode is the request to check what intent was launched
     * @param resultCode is the result of the Intent from VR Engine
     * @param data is the processed output from the voice to text
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are dropped without counting an attempt, and since nothing is spoken, no
        // prompt follows.
        if (Activity.RESULT_OK != resultCode) return;

        // The branch follows the requestCode field, not the request code parameter.
        if (this.requestCode == 0) {
            VoiceResult results = new VoiceResult(data);
            String query = results.getFirstResult();
            replyInput.setText(query);

            // Dictation succeeded, so the dialog switches to confirmation and reads the text back;
            // the trailing increment leaves attemptCount at 1. An empty result speaks nothing, so
            // no confirmation prompt follows.
            attemptCount = 0;
            this.requestCode = 1;
            if (!TextUtils.isEmpty(query))
                speak(String.format(Locale.getDefault(), getString(R.string.send_message_to_auto_app), query));
        } else if (this.requestCode == 1) {
            VoiceResult result = new VoiceResult(getString(android.R.string.cancel), data);
            // matchesAny checks ok and repeat; the VoiceResult is given the cancel label, and when
            // its keywordHeard flag is set the session ends without sending.
            if (result.matchesAny(new String[]{okLabel, expectedReply})) {
                if (result.keywordHeard) {
                    releaseRecognizer();
                } else {
                    // Hearing repeat clears the input and returns to dictation (code 0); any other
                    // match, that is ok, submits the text.
                    if (result.getBestResult().equalsIgnoreCase(expectedReply)) {
                        attemptCount = 0;
                        replyInput.getText().clear();
                        this.requestCode = 0;
                        speak(getString(R.string.send_sms_prompt));
                    } else {
                        attemptCount = 0;
                        openComposeDialog();
                        releaseRecognizer();
                    }
                }
            } else {
                // Starting from 0, the first two misses speak action_not_recognized. The third
                // speaks not_correct_input and leaves attemptCount at 3, so its finished utterance
                // launches no further prompt.
                if (attemptCount < 2)
                    speak(getString(R.string.action_not_recognized));
                else if (attemptCount >= 2)
                    speak(getString(R.string.not_correct_input));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        attemptCount++;
    }

    @Override
    public void onClick(View v) {
        // Cancel ends the session, the toggle submits typed text, and tapping the input marks it
        // as edited.
        switch (v.getId()) {
            case R.id.btn_cancel:
                showCancelled();
                break;
            case R.id.button_text_toggle:
                openComposeDialog();
                break;
            case R.id.reply_input:
                editTouched = true;
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        message = NotificationQueue.getStore().getCurrent();

        expectedReply = getString(R.string.repeat);
        okLabel = getString(android.R.string.ok);

        // Speech events are handled on the main thread
        subscription = eventBus.observe(TtsEvent.class)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ComposeEventSubscriber(this));

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A title-less window must be requested before any content is set, so it is done here
        // rather than in onCreateView.
        if (dialog != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_sms_compose, container,
                false);

        contactNameView = (TextView) v.findViewById(R.id.text_compose_info);
        avatarView = (ImageView) v.findViewById(R.id.icon_avatar);
        titleView = (TextView) v.findViewById(R.id.text_compose_title);
        appIconView =  (ImageView) v.findViewById(R.id.icon_title);

        // Runs after the header views are found but before replyInput is assigned, which
        // refreshView never touches.
        refreshView();

        if (PreferenceHelper.getInstance().isDarkThemeActive()) {
            v.findViewById(R.id.header).setBackgroundResource(0);
        }

        replyInput = (EditText) v.findViewById(R.id.reply_input);
        replyInput.setOnClickListener(this);
        replyInput.getBackground().setColorFilter(getResources().getColor(R.color.colorAccent),
                PorterDuff.Mode.SRC_ATOP);

        v.findViewById(R.id.button_text_toggle).setOnClickListener(this);
        v.findViewById(R.id.btn_cancel).setOnClickListener(this);

        if (getDialog() != null) {

            getDialog().getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.x = 0;
            params.y = 0;
            getDialog().getWindow().setAttributes(params);
        }

        return v;
    }

    @Override
    public void onDetach() {
        // Ends the session if the fragment detaches mid-flow, so the callback learns it is
        // inactive.
        releaseRecognizer();
        SubscriptionUtils.unsubscribeQuietly(subscription);
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().getWindow()
                    .setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
