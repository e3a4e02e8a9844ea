package com.sydanor.cardashdroid.sms;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;
import com.sydanor.cardashdroid.BaseActivity;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.data.events.TtsEvent;
import com.sydanor.cardashdroid.data.events.TtsState;
import com.sydanor.cardashdroid.phone.Contact;
import com.sydanor.cardashdroid.dashboard.BaseDialogFragment;
import com.sydanor.cardashdroid.avatar.ImageLoader;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.speech.ResourceHelper;
import com.sydanor.cardashdroid.utils.AppUtils;
import com.sydanor.cardashdroid.utils.SubscriptionUtils;
import com.sydanor.cardashdroid.utils.VoiceResult;
import com.sydanor.cardashdroid.utils.logging.Logger;
import com.sydanor.units.VisibilityListener;

import rx.Subscription;

/**
 * Dialog Box that is displayed to confirm on the prompt for reading out aloud the prompt
 * for replying to the SMS. It presents two options, either reply or make a call.
 * On selecting the appropriate option, the current activity gets the respective intent
 * that gets handled by the current activity to prompt the user for reply
 */

public class SmsReplyDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * This value is also the dialog's state, the TTS event code and the voice search request code.
     * Whatever requestCode holds when speak() posts decides which prompt follows the speech.
     */
    private static final int EXPECTING_CANCEL = 1; // Check for press to cancel

    private static final int EXPECTING_REPLY = 2; // Await for reply message

    protected SmsMessage2 reply; // last reply

    private TextView titleView, subtitleView, detailView;

    private ImageView avatarView, appIconView;

    private Button toggleButton, composeButton;

    private String[] keywords;

    private String affirmativeKeyword, confirmLabel;

    /**
     * Stays true until the toggle button is first pressed. onCreateView clears it when includeBody
     * is set, and a spoken "Read" clears it too, because the buttons are already shown then.
     */
    private boolean firstAttempt = true;

    /**
     * retryCount counts OK voice results that matched no keyword. A tap or a match resets it, and
     * every OK result increments it.
     */
    private int requestCode, retryCount;

    private Subscription subscription;

    private Contact contactLookup;

    private boolean includeBody = false;

    private VisibilityListener listener;

    EventBus eventBus;

    /**
     * Shows the prompt to be spoken out using TextToSpeech Engine
     *
     * @param requestType is the request code to be used to identify the intent invoked
     */
    private void showPrompt(int requestType) {
        // Runs when TTS finishes and receives the code posted with that speech. Codes other than
        // the two states open no voice search.
        switch (requestType) {
            case EXPECTING_CANCEL:
                // requires only cancel voice search
                startVoiceRecognition(String.format("%s %s or %s",
                        getString(R.string.prompt_voice_search),
                        getString(R.string.action_say_cancel).toLowerCase(),
                        getString(android.R.string.cancel)));
                break;
            case EXPECTING_REPLY:
                // SMS offers reply, call or cancel. Other sources offer only reply or cancel,
                // which matches the one- or two-entry keywords array built in onCreate.
                if (reply.source == MessageSource.SMS)
                    startVoiceRecognition(
                            String.format("%s %s, %s or %s",
                                    ResourceHelper.getInstance().getString(R.string.prompt_voice_search),
                                    ResourceHelper.getInstance().getString(R.string.action_reply_affirm),
                                    ResourceHelper.getInstance().getString(R.string.action_call),
                                    ResourceHelper.getInstance().getString(android.R.string.cancel)));
                else // Launch Auto App to prompt for Reply
                    startVoiceRecognition(String.format("%s %s or %s",
                            getString(R.string.prompt_voice_search),
                            getString(R.string.action_reply_affirm),
                            ResourceHelper.getInstance().getString(android.R.string.cancel)));
                break;
        }
    }

    /**
     * Launches the voice search intent for reply
     * @param prompt is the prompt to be read out loud
     */
    private void startVoiceRecognition(String prompt) {
        try {
            // If no activity handles the voice search intent, nothing is launched and the dialog
            // waits for button presses.
            startActivityForResult(AppUtils.createVoiceSearchIntent(prompt), requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Release resources used for the TextToSpeech Engine
     * @param callback whether the listener is notified
     */
    private void releaseResources(boolean callback) {
        try {
            // The listener is told only when callback is true. Unsubscribing stops TTS events from
            // reaching this dialog.
            if (listener != null && callback) listener.setActive(true);
            SubscriptionUtils.unsubscribeQuietly(subscription);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SmsReplyDialog newInstance() {
        return new SmsReplyDialog();
    }

    private void speak(String text) {
        // A dialog that has left its activity posts nothing, so no speech and no follow-up voice
        // search start for it.
        if (isDetached() || !isAdded()) {
            return;
        }

        // requestCode comes back in the TTS_FINISHED event and picks the prompt in showPrompt.
        eventBus.post(new TtsEvent(text, TtsState.SPEAK, requestCode));
    }

    /**
     * Load the app icon in the notification
     */
    private void loadAppIcon() {

        // reply is null when the queue had no current message at onCreate.
        if (reply == null) return;

        if (reply.source == MessageSource.SMS)
            appIconView.setImageResource(R.drawable.ic_action_message);
        else Picasso.get()
                .load("package://" + reply.reply.key)
                .placeholder(android.R.drawable.sym_def_app_icon)
                .into(appIconView);

    }

    /**
     * Populate the views in the notification header based on the type
     */
    private void populateViews() {

        // The views exist only after onCreateView. Exceptions are swallowed, so a failed bind
        // leaves the dialog open.
        if (isDetached() || !isAdded()) return;

        try {

            loadAppIcon(); // Load Application Icon

            switch (reply.source) {
                case SMS:
                    fillContactViews();
                    break;
                default:
                    fillPlainViews();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fill plain views with Source type
     */
    private void fillPlainViews() {
        titleView.setText(reply.refreshLastMessage()); // Get Last message from queue
        subtitleView.setText(reply.title);
        detailView.setText(reply.sender);
        if (reply.icon != null) avatarView.setImageDrawable(reply.icon);
    }

    /**
     * Fill contact views, looking the sender up in the contacts when the
     * contact permission is granted
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void fillContactViews() {
        titleView.setText(reply.refreshLastMessage());
        subtitleView.setText(reply.title);

        final ImageLoader loader = ImageLoader.getInstance(getActivity());

        // -1 is PackageManager.PERMISSION_DENIED. Without the permission the raw sender is shown
        // and contactLookup stays null.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_CONTACTS) == -1) {

            Toast.makeText(getActivity(), R.string.error_contact_permission,
                    Toast.LENGTH_SHORT).show();
            AppUtils.loadContactImage(loader, avatarView, 0, reply.sender, "0", 1);
            detailView.setText(reply.sender);
        } else {
            // A non-null contactLookup makes the spoken prompt use sms_from with the contact's
            // display name.
            contactLookup = AppUtils.bindContactView(loader, getActivity(),
                    reply.sender, detailView, avatarView);
        }
    }

    private void setupButtons() {
        // Call is offered only for SMS, in line with the voice keywords. Compose is shown for
        // every source.
        toggleButton.setVisibility(reply.source == MessageSource.SMS ? View.VISIBLE : View.GONE);
        toggleButton.setText(R.string.action_call);
        composeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Build the prompt text to be spoken out
     */
    private String buildPromptText() {

        String prompt;

        try {
            // If contactLookup is null and includeBody is false, "%s %s %s ." gets the sms text,
            // "" and "", which gives the text followed by three spaces and a period.
            if (reply.source == MessageSource.SMS)
                prompt = String.format("%s %s %s .",
                        getString(contactLookup == null ? R.string.sms :
                                R.string.sms_from),
                        contactLookup == null ? "" : contactLookup.getName(),
                        includeBody ? "\n" + reply.lastMessage : "");
            else
                prompt = String.format(getString(R.string.prompt_reply_setup),
                        getString(getPromptResId()), reply.sender,
                        includeBody ? "\n" + reply.lastMessage :
                                "");
            return prompt;
        } catch (Exception e) {
            // On any failure the error is reported and an empty prompt is spoken.
            Crashlytics.log("Crash in setupMessage " + e.getMessage());
        }
        return "";
    }

    /**
     * Returns response string id in resource string
     *
     * @return resource string id
     */
    private int getPromptResId() {
        switch (reply.source) {
            case WHATSAPP:
                return R.string.whatsapp;
            case FACEBOOK:
                return R.string.facebook;
            case TELEGRAM:
                return R.string.telegram;
            case HANGOUT:
                return R.string.hangout;
            case SKYPE:
                return R.string.skype;
            default:
                // Sources not listed fall back to the generic message label.
                return R.string.message;
        }
    }
    /**
     *  Cancel the Voice Recognition / TTS Engine
     */
    private void cancelRecognition() {
        releaseResources(true);
    }

    /**
     *  Launch the phone dialler to make a call
     */
    private void  callContact() {
        releaseResources(true);
        AppUtils.callPhone(getActivity(), reply.sender);
    }

    /**
     *  Open the Dialog for Writing the Reply
     */
    private void openCompose() {
        try {
            // This dialog is removed and the compose dialog is shown with the same listener.
            // Unsubscribing stops TTS events from reaching the removed dialog.
            // executePendingTransactions runs both transactions now.
            getFragmentManager().beginTransaction().remove(this).commit();
            SmsComposeDialog composeDialog = SmsComposeDialog.newInstance();
            composeDialog.setCallback(listener);
            composeDialog.show(getFragmentManager().beginTransaction().addToBackStack(null), BaseActivity.Companion.getFragmentTag());
            SubscriptionUtils.unsubscribeQuietly(subscription);
            getFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  Start the Voice Recognition
     */
    private void startRecognition() {
        // Setting EXPECTING_REPLY before speaking makes the end of the message lead to the reply
        // prompt.
        requestCode = EXPECTING_REPLY;
        speak(reply.lastMessage);
    }

    /**
     *  On the first press speak the message and show the reply and call options,
     *  afterwards call the sender
     */
    private void toggleRecognition() {

        // The first press speaks the message and shows the options. Later presses, with the button
        // now labelled call, dial the sender.
        if (firstAttempt) {
            startRecognition();
            setupButtons();
            firstAttempt = !firstAttempt;
        } else {
            callContact();
        }
    }

    public void setListener(VisibilityListener listener) {
        this.listener = listener;
    }

    /**
     * Notify Updates of the TTS Engine
     * @param event is the TextToSpeech Engine State Change
     */
    public void onSpeechEvent(TtsEvent event) {
        // Only TTS_FINISHED is handled, and the event's code chooses the prompt.
        if (event.getState() == TtsState.TTS_FINISHED) {
            showPrompt(event.getCode());
        }
    }

    /**
     * Speaks the setup message while the dialog is attached
     */
    final void speakSetupMessage() {

        // This runs from a delayed Handler post, so the fragment may already be gone.
        if (!isAdded() || isDetached()) {
            return;
        }
        speak(buildPromptText());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getDialog() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.Animation_Drive;
        }

        // Speech starts 800 ms after the activity is created. With no message, the listener is
        // told inactive instead.
        if (reply != null) {
            Handler handler = new Handler();
            handler.postDelayed(new SpeakMessageRunnable(this), 800);
        } else if (listener != null) listener.setActive(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed recognition goes to super, and retryCount is left unchanged.
        if (Activity.RESULT_OK != resultCode) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // The branch follows this.requestCode, the dialog state, not the parameter. Both are equal
        // because the field was passed to startActivityForResult.
        if (this.requestCode == EXPECTING_CANCEL) {
            /* Setup the Result handler for Voice Recognition Intent */
            VoiceResult result = new VoiceResult(getString(android.R.string.cancel), data);
            if (result.matchesPhrase(getString(R.string.action_say_cancel))) {
                // keywordHeard ends the dialog. Otherwise the flow moves to the reply state and
                // speaks the message.
                if (result.keywordHeard) {
                    releaseResources(true);
                } else {
                    retryCount = 0;
                    setupButtons();
                    firstAttempt = false;
                    startRecognition();
                }
            } else {
                // Counts 0 and 1 say "not recognized" and later failures say "not found".
                // requestCode is unchanged, so the same prompt reopens once the speech ends.
                if (retryCount < 2)
                    speak(getString(R.string.action_not_recognized));
                else if (retryCount >= 2)
                    speak(getString(R.string.action_not_found));
            }
        } else if (this.requestCode == EXPECTING_REPLY) {
            VoiceResult result = new VoiceResult(getString(android.R.string.cancel), data);
            if (result.matchesAny(keywords)) {
                if (result.keywordHeard) {
                    releaseResources(true);
                } else {
                    retryCount = 0;
                    // The only other keyword is the call label, which exists for SMS only.
                    if (result.getMatchedText().equalsIgnoreCase(affirmativeKeyword)) {
                        openCompose();
                    } else {
                        callContact();
                    }
                }
            } else {
                if (retryCount < 2)
                    speak(getString(R.string.action_not_recognized));
                else if (retryCount >= 2)
                    speak(getString(R.string.recognition_nothing_heard_ok));
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // This also runs after a reset above, so a successful match leaves retryCount at 1.
        retryCount ++;
    }

    /**
     * onClick Handler
     * @param v is the view that is clicked
     */
    @Override
    public void onClick(View v) {
        // A tap starts a fresh retry count.
        retryCount = 0;
        switch (v.getId()) {
            case R.id.btn_toggle:
                toggleRecognition();
                break;
            case R.id.btn_dismiss:
                cancelRecognition();
                break;
            case R.id.btn_compose:
                openCompose();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The message is taken once at creation and may be null.
        reply = NotificationQueue.getStore().getCurrent(); // refresh data to be streamed to UI
        // When true, the prompt also speaks the body, and onCreateView starts the dialog in
        // EXPECTING_REPLY.
        includeBody = PreferenceHelper.getInstance().isCompassEnabled(); // Expand message before reply

        affirmativeKeyword = getString(R.string.action_reply_affirm);  // Reply intent
        confirmLabel = getString(R.string.action_call); // Call Intent

        if (reply != null) {
            boolean isSms = reply.source == MessageSource.SMS ? true :
                    false;
            // The array has two entries (reply, call) for SMS and one (reply) otherwise.
            keywords = new String[isSms ? 2 : 1];
            keywords[0] = affirmativeKeyword;
            if (isSms) keywords[1] = confirmLabel;
        } else {
            Logger.debug("Message null, why??");
        }

        // Speech events are handled on the main thread
        subscription = eventBus.observe(TtsEvent.class)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ReplyEventSubscriber(this),
                        StackTracePrinter.INSTANCE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog != null) {
            // requestFeature must come before the dialog's content is set, which is why it is done
            // here.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_reply, container,
                false);

        if (getDialog() != null) {

            // Pins the dialog to the top centre with no offset.
            getDialog().getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.x = 0;
            params.y = 0;
            getDialog().getWindow().setAttributes(params);
        }

        toggleButton = (Button) v.findViewById(R.id.btn_toggle);
        composeButton = (Button) v.findViewById(R.id.btn_compose);
        v.findViewById(R.id.btn_dismiss).setOnClickListener(this);
        toggleButton.setOnClickListener(this);
        composeButton.setOnClickListener(this);

        detailView = (TextView) v.findViewById(R.id.text_info);
        titleView = (TextView) v.findViewById(R.id.text_title);
        subtitleView = (TextView) v.findViewById(R.id.text_subtitle);

        avatarView = (ImageView) v.findViewById(R.id.icon_avatar);

        appIconView = (ImageView) v.findViewById(R.id.icon_title);

        if (reply != null) {

            populateViews();
            // If the body is included, the first speech goes straight to the reply prompt.
            // Otherwise the cancel prompt comes first.
            requestCode = includeBody ? EXPECTING_REPLY : EXPECTING_CANCEL;

            if (includeBody) {
                setupButtons();
                firstAttempt = false;
            }
        }

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops TTS events for a detached dialog and sets the listener active again.
        SubscriptionUtils.unsubscribeQuietly(subscription);
        releaseResources(true);
    }

    @Override
    public void onPause() {
       super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Full width and content height, applied in onStart once the window exists.
            getDialog().getWindow()
                    .setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
