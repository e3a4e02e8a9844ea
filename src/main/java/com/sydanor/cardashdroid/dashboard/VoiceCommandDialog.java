/*
 * onCreate subscribes to TtsEvents on commandBus, delivered on the main thread through
 * CommandSubscriber to onCommand, and looks up the contact by name. commandBus is assigned only
 * through VoiceDialogAccessor and must be set before onCreate dereferences it. With several
 * numbers, the prompt is spoken, and a TTS_FINISHED event opens speech recognition whose top match
 * is compared with the numbers' display names. Otherwise VoiceCountdownTicker calls the first
 * number. The handler, countdown and contact fields are shared with that ticker.
 */
package com.sydanor.cardashdroid.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.adapters.DetailAdapter;
import com.sydanor.cardashdroid.adapters.OnEntryClickListener;
import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.data.events.TtsEvent;
import com.sydanor.cardashdroid.data.events.TtsState;
import com.sydanor.cardashdroid.phone.Contact;
import com.sydanor.cardashdroid.phone.ContactRepository;
import com.sydanor.cardashdroid.phone.PhoneNumber;
import com.sydanor.cardashdroid.utils.AppUtils;
import com.sydanor.cardashdroid.utils.ImageLoadHelper;
import com.sydanor.cardashdroid.utils.SubscriptionUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A {@code DialogFragment} that handles a voice command for a contact: when there is more than
 * one number it asks by voice which number to call, otherwise it calls after a countdown.
 */
public class VoiceCommandDialog extends BaseDialogFragment implements View.OnClickListener, OnEntryClickListener {

    EventBus commandBus;

    Handler handler = new Handler();
    /**
     * Starts at 10 and is decremented by VoiceCountdownTicker.
     */
    int secondsLeft = 10;
    /**
     * Set when a number is chosen; the ticker checks it before calling.
     */
    boolean confirmed = false;
    Contact contact;
    TextView countdownView;

    /**
     * Counts prompts repeated after a failed match. For example, mismatches one and two repeat the
     * prompt, raising this to 1 and then 2, and the third gives up.
     */
    private int retryCount = 0;
    private TextView messageView;
    private rx.Subscription busSubscription;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @param contactName Name to search for.
     * @param action      Action to be performed on contact.
     * @return A new instance of fragment VoiceCommandDialog.
     */
    public static VoiceCommandDialog newInstance(String contactName, String action) {
        VoiceCommandDialog fragment = new VoiceCommandDialog();
        Bundle args = new Bundle();
        args.putString("contact", contactName);
        args.putString("action", action);
        fragment.setArguments(args);
        return fragment;
    }


    public VoiceCommandDialog() {
        // Required empty public constructor
    }

    final Runnable countdownTicker = new VoiceCountdownTicker(this);

    /**
     * Stops the countdown and marks the choice before dialling. The subscription is dropped so
     * that later TTS_FINISHED events no longer open the recognizer, then speech is stopped and the
     * dialog closes.
     */
    void selectContact(PhoneNumber phoneNumber) {
        handler.removeCallbacks(countdownTicker);
        confirmed = true;

        AppUtils.callPhone(getActivity(), phoneNumber.getNumber());
        SubscriptionUtils.unsubscribeQuietly(busSubscription);

        //Send event to stop TTS
        commandBus.post(new TtsEvent(TtsState.STOP, 0));

        dismiss();
    }

    private void speak(String text) {
        // The spoken text finishing produces TTS_FINISHED, which onCommand turns into a
        // recognition request.
        commandBus.post(new TtsEvent(text, TtsState.SPEAK, 5));
    }

    /**
     * One number shows its display name. Two show both joined by the "or" string, for example
     * "Home or Mobile". Any other count shows a generic message. This text also serves as the
     * spoken prompt and the recognizer prompt.
     */
    private void showContacts(ArrayList<PhoneNumber> numbers) {

        int nums = numbers.size();
        if (nums == 1) {
            messageView.setText(numbers.get(0).getDisplayName());
        } else if (nums == 2) {
            messageView.setText(String.format("%s %s %s", numbers.get(0).getDisplayName(), getString(R.string.or), numbers.get(1).getDisplayName()));
        } else {
            messageView.setText(getString(R.string.multiple_phone_number));
        }

    }

    private void loadContactPhoto(Contact contact, ImageView imageView) {
        ImageLoadHelper loadHelper = new ImageLoadHelper(getActivity());
        loadHelper.loadItem(contact, imageView);
    }

    private void retryListening() {
        // Unsubscribes before apologising, so the end of the apology does not reopen the
        // recognizer.
        if (retryCount >= 2) {
            SubscriptionUtils.unsubscribeQuietly(busSubscription);
            commandBus.post(new TtsEvent(getString(R.string.sorry), TtsState.SPEAK, 5));
        } else {
            // Repeats the current prompt; its TTS_FINISHED triggers another recognition round.
            String message = messageView.getText().toString();
            speak(message);
            retryCount++;
        }

    }

    /**
     * The bus subscription is not released here; onDestroy does that.
     */
    private void cancelListening() {
        handler.removeCallbacks(countdownTicker);
        dismiss();
    }

    @Override
    public void onEntryClick(View view, Object item) {
        // The cast requires the adapter to report PhoneNumber items; a tap calls that number
        // directly.
        PhoneNumber number = (PhoneNumber) item;
        AppUtils.callPhone(getActivity(), number.getNumber());
        dismiss();
    }

    public void onCommand(TtsEvent e) {
        if (e.getState() == TtsState.TTS_FINISHED) {
            // Request code 5 ties this launch to the check in onActivityResult.
            startActivityForResult(AppUtils.createVoiceSearchIntent(messageView.getText().toString()), 5);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Recognition results with another code, or a cancelled recognition, go to the superclass,
        // and no retry follows.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // An empty or missing match list ends the round silently, without a retry.
            if (matches != null && matches.size() > 0) {
                String mostLikelyMatch = matches.get(0);
                boolean found = false;

                String cancel = getString(android.R.string.cancel);
                // Saying the platform's cancel word, compared without case, closes the dialog.
                if (mostLikelyMatch.equalsIgnoreCase(cancel)) {
                    Toast.makeText(getActivity().getApplicationContext(), cancel, Toast.LENGTH_SHORT).show();
                    cancelListening();
                } else {
                    // The first number whose display name equals the top match, ignoring case, is
                    // called; "mobile" matches "Mobile".
                    for (int i = 0; i < contact.getPhoneNumbers().size(); i++) {
                        PhoneNumber phoneNumber = contact.getPhoneNumbers().get(i);
                        if (phoneNumber.getDisplayName().equalsIgnoreCase(mostLikelyMatch)) {
                            selectContact(phoneNumber);
                            found = true;
                            break;
                        }
                    }

                    //Retry
                    if (!found) {
                        retryListening();
                    }
                }

            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                cancelListening();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Receive TTS notifications
        busSubscription = commandBus.observe(TtsEvent.class)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CommandSubscriber(this));

        String cName = getArguments().getString("contact");
        // A null result means no contact matched. The error is spoken and the dialog dismissed,
        // and onCreateView then skips all setup.
        contact = ContactRepository.findByName(getActivity(), cName);

        if (contact == null) {
            speak(String.format(Locale.getDefault(), getString(R.string.contact_error), cName));
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to come before the window's content is set, so it runs while the
        // dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_voice_dialog, container, false);

        // When the contact is missing, a bare layout is returned and the view fields stay null.
        if (contact != null) {

            messageView = (TextView) rootView.findViewById(R.id.message_view);
            countdownView = (TextView) rootView.findViewById(R.id.countdown_timer);
            rootView.findViewById(R.id.cancel).setOnClickListener(this);
            loadContactPhoto(contact,(ImageView) rootView.findViewById(R.id.photo_view));

            RecyclerView details = (RecyclerView) rootView.findViewById(R.id.item_list);
            details.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

            TextView cName = (TextView) rootView.findViewById(R.id.contact_name);
            cName.setText(contact.getName());

            // Detail rows use the small-detail colour, and taps reach onEntryClick.
            DetailAdapter adapter = new DetailAdapter(getActivity(), contact.getDetails(), ContextCompat.getColor(getActivity(), R.color.small_detail_item));
            adapter.setItemClickListener(this);
            details.setAdapter(adapter);


            // Must run before the next step, which reads the prompt back from messageView.
            showContacts(contact.getPhoneNumbers());

            // Several numbers lead to a spoken prompt and then recognition. Otherwise the cancel
            // button and the countdown are shown and the first tick is posted at once.
            if (contact.getPhoneNumbers().size() > 1) {
                String message = messageView.getText().toString();
                speak(message);
            } else {
                rootView.findViewById(R.id.cancel).setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.VISIBLE);
                handler.post(countdownTicker);
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Releases the bus subscription and any pending tick, whichever path closed the dialog.
        SubscriptionUtils.unsubscribeQuietly(busSubscription);
        handler.removeCallbacks(countdownTicker);
        super.onDestroy();
    }
}
