/*
 * Runs the dialer screen: a twelve-key dialpad types into a digits field, the field's text filters
 * a contact list, and dialing goes through AppUtils.callPhone. onCreateView wires the keypad in
 * every case, but wires the field, buttons and list only when neither READ_CONTACTS nor CALL_PHONE
 * is denied; otherwise it lays a permission message over the view. Contacts are first read from a
 * serialized cache file, then replaced once by the result of loader 0, which CacheSaveTask writes
 * back to the cache. Key presses play DTMF tones through a ToneGenerator that exists only between
 * onResume and onPause, guarded by toneLock.
 */
package com.sydanor.cardashdroid.dashboard;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.util.TypedValue;

import com.sydanor.cardashdroid.ActivityCallLog;
import com.sydanor.cardashdroid.ActivityContacts;
import com.sydanor.cardashdroid.BaseFragment;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.adapters.ContactListAdapter;
import com.sydanor.cardashdroid.adapters.ContactsLoader;
import com.sydanor.cardashdroid.dialpad.DialpadKeyButton;
import com.sydanor.cardashdroid.phone.Contact;
import com.sydanor.cardashdroid.utils.AppUtils;
import com.sydanor.cardashdroid.utils.DrawableTinter;

import java.util.ArrayList;

public class DialerFragment extends BaseFragment implements LoaderManager.LoaderCallbacks, TextWatcher, View.OnClickListener, View.OnKeyListener, View.OnLongClickListener {
    /**
     * Cache file name shared with CacheSaveTask: loadContacts reads this file and CacheSaveTask
     * writes it.
     */
    static final String CACHE_FILE_LOCATION = "cached_contacts1.ser";
    public boolean hapticEnabled = false;
    /**
     * Package-private so ItemClickListener and ScrollStateListener can reach it; setupListView
     * builds a new one on each loadContacts call.
     */
    ContactListAdapter contactsAdapter;
    private EditText editText;
    private ListView contactsList;
    /**
     * List behind the adapter; it comes from the cache file, a new empty list, or the first
     * non-empty loader result.
     */
    private ArrayList<Contact> contacts;
    private Vibrator vibrator;
    /**
     * Timings in milliseconds for Vibrator.vibrate(long[], int), which alternates off and on: wait
     * 0, vibrate 8, pause 16, vibrate 24. The repeat index -1 used by callers plays it once.
     */
    private long[] pattern;
    /**
     * Null before onResume, after onPause, or when construction failed; every access holds
     * toneLock.
     */
    private ToneGenerator toneGenerator;
    private final Object toneLock = new Object();
    private View emptyView;
    /**
     * Stays null until the first non-empty loader result and is never reset, so at most one cache
     * write starts per fragment instance.
     */
    private CacheSaveTask saveTask = null;

    /**
     * Plays the key's tone, vibrates and types one character; reached only from onClick, after its
     * editText check.
     */
    private void handleKeyPress(int keyCode) {
        // Do nothing if the panel is supposed to be out of view
        if (getView() != null && getView().getTranslationY() != 0) {
            return;
        }

        // The labels are the KeyEvent codes onClick passes: KEYCODE_0 (7) through KEYCODE_9 (16),
        // then KEYCODE_STAR (17) and KEYCODE_POUND (18). Each maps to the ToneGenerator DTMF tone
        // for the same key, 0 to 9, then 10 for star and 11 for pound, played for 150 ms.
        switch (keyCode) {
            case 7:
                this.playTone(0, 150);
                break;
            case 8:
                this.playTone(1, 150);
                break;
            case 9:
                this.playTone(2, 150);
                break;
            case 10:
                this.playTone(3, 150);
                break;
            case 11:
                this.playTone(4, 150);
                break;
            case 12:
                this.playTone(5, 150);
                break;
            case 13:
                this.playTone(6, 150);
                break;
            case 14:
                this.playTone(7, 150);
                break;
            case 15:
                this.playTone(8, 150);
                break;
            case 16:
                this.playTone(9, 150);
                break;
            case 17:
                this.playTone(10, 150);
                break;
            case 18:
                this.playTone(11, 150);
                break;
            default:
                break;
        }

        vibrator.vibrate(pattern, -1);

        // A synthetic ACTION_DOWN is sent straight to the field, so it inserts the key's character
        // at the cursor as a hardware key would.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        this.editText.onKeyDown(keyCode, event);

        // When the caret sits at the end with no selection it is hidden; tapping the field (the
        // digits case in onClick) shows it again.
        int length = this.editText.length();
        if (length == this.editText.getSelectionStart() && length == this.editText.getSelectionEnd()) {
            this.editText.setCursorVisible(false);
        }
    }

    private void playTone(int tone, int durationMs) {
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();

        // Tones play only in normal ringer mode; silent and vibrate modes skip them, while the
        // caller still vibrates.
        if (ringerMode != AudioManager.RINGER_MODE_SILENT && ringerMode != AudioManager.RINGER_MODE_VIBRATE) {
            // The lock keeps onPause from releasing the generator between the null check and
            // startTone.
            synchronized (this.toneLock) {
                if (this.toneGenerator == null) {
                    return;
                }

                this.toneGenerator.startTone(tone, durationMs);
            }
        }
    }

    private void setupKeypad(View view) {

        // The three arrays are parallel: index i gives the key view, its digit string and its
        // letters string, so all three must keep the same order.
        final int[] viewIds = new int[]{
                R.id.zero, R.id.one, R.id.two,
                R.id.three, R.id.four, R.id.five,
                R.id.six, R.id.seven, R.id.eight,
                R.id.nine, R.id.star, R.id.pound
        };
        final int[] textViewIds = new int[]{
                R.string.dialpad_key_0, R.string.dialpad_key_1, R.string.dialpad_key_2,
                R.string.dialpad_key_3, R.string.dialpad_key_4, R.string.dialpad_key_5,
                R.string.dialpad_key_6, R.string.dialpad_key_7, R.string.dialpad_key_8,
                R.string.dialpad_key_9, R.string.dialpad_key_star, R.string.dialpad_key_pound
        };
        final int[] subTextViewIds = new int[]{
                R.string.dialpad_key_letters_0, R.string.dialpad_key_letters_1, R.string.dialpad_key_letters_2,
                R.string.dialpad_key_letters_3, R.string.dialpad_key_letters_4, R.string.dialpad_key_letters_5,
                R.string.dialpad_key_letters_6, R.string.dialpad_key_letters_7, R.string.dialpad_key_letters_8,
                R.string.dialpad_key_letters_9, R.string.dialpad_key_letters_star, R.string.dialpad_key_letters_pound
        };


        final Resources resources = getResources();

        // Dialpad voicemail button, tinted for the current theme
        final Drawable drawable = DrawableTinter.loadTintedDrawable(getActivity(), R.drawable.dialpad_voicemail_button_selector,
                isDarkTheme() ? R.color.secondary_text_inverted : R.color.secondary_text);
        ImageView dialpad_voicemail_button = (ImageView) view.findViewById(R.id.dialpad_voicemail_button);
        dialpad_voicemail_button.setImageDrawable(drawable);

        TableRow.LayoutParams lp;
        DialpadKeyButton dialpadKey;
        TextView numberView;
        TextView lettersView;
        // Each key fills its table cell and routes clicks to onClick.
        for (int i = 0; i < viewIds.length; i++) {
            dialpadKey = (DialpadKeyButton) view.findViewById(viewIds[i]);
            lp = new TableRow.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialpadKey.setLayoutParams(lp);
            dialpadKey.setOnClickListener(this);

            // Only the 1 key takes long presses, which onLongClick turns into a voicemail call.
            if (viewIds[i] == R.id.one) {
                dialpadKey.setOnLongClickListener(this);
            }

            numberView = (TextView) dialpadKey.findViewById(R.id.dialpad_key_number);
            lettersView = (TextView) dialpadKey.findViewById(R.id.dialpad_key_letters);

            String numberString = resources.getString(textViewIds[i]);
            numberView.setText(numberString);
            String descriptionString = numberString;
            dialpadKey.setContentDescription(descriptionString);

            // findViewById returns null when a key has no letters view, so the letters text is set
            // only where one exists.
            if (lettersView != null) {
                lettersView.setText(resources.getString(subTextViewIds[i]));

                // The "0" key's letters line gets its own size, in pixels as getDimension returns.
                if (viewIds[i] == R.id.zero) {
                    lettersView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dialpad_key_plus_size));
                }
            }
        }

    }

    /**
     * Shows exactly one of the placeholder and the list: true shows the list and hides emptyView,
     * false does the reverse.
     */
    private void setListVisible(boolean visible) {
        this.emptyView.setVisibility(visible ? View.GONE : View.VISIBLE);
        this.contactsList.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows cached contacts at once and starts a fresh query whose result arrives in
     * onLoadFinished. It needs emptyView and contactsList already set.
     */
    private void loadContacts() {

        emptyView.setVisibility(View.VISIBLE);
        LoaderManager.enableDebugLogging(false);

        // An in-memory list that is null or empty is replaced from the cache file; a non-empty
        // list already held is kept and the file is not read.
        if (contacts == null || contacts.size() == 0) {
            contacts = AppUtils.loadSavedContacts(CACHE_FILE_LOCATION, this.getActivity());
        }

        // When the cache returns null, a new empty list is used so the adapter never gets null,
        // and the placeholder stays visible.
        if (contacts == null) {
            contacts = new ArrayList<>();
            setListVisible(false);
        } else {
            setListVisible(contacts.size() > 0);
        }

        // initLoader would hand back an existing loader's earlier result, so an existing loader 0
        // is restarted to force a new query; otherwise it is created with this fragment as its
        // callbacks.
        final Loader<ArrayList<Contact>> contactLoader = getLoaderManager().getLoader(0);

        if (contactLoader == null) {
            getLoaderManager().initLoader(0, null, this);
        } else {
            getLoaderManager().restartLoader(0, null, this);
        }

        // Runs after the list is chosen, so the adapter is built on the cached or empty list;
        // onContactsLoaded later swaps in new items with setItems.
        setupListView();
    }

    private void openFavorites() {

        Intent fragment = new Intent(getActivity(), ActivityContacts.class);
        fragment.putExtra("showFav", true);
        startActivity(fragment);
    }

    private void openCallLog() {
        Intent fragment = new Intent(getActivity(), ActivityCallLog.class);
        startActivity(fragment);
    }

    /**
     * Package-private for ItemClickListener. Clearing fires afterTextChanged, which turns fast
     * scroll back on and filters with an empty query.
     */
    final void clearInput() {
        this.editText.getText().clear();
    }

    /**
     * Reached by long-pressing 1. A null TelephonyManager and a null voicemail number both lead to
     * the toast; any exception is printed and the press is otherwise ignored.
     */
    private void callVoicemail() {
        try {
            TelephonyManager tMgr = (TelephonyManager) this.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            String VoiceMailNumber = tMgr == null ? null : tMgr.getVoiceMailNumber();

            if (VoiceMailNumber != null) {
                AppUtils.callPhone(getActivity().getApplicationContext(), VoiceMailNumber);
            } else {
                Toast.makeText(getActivity(), getString(R.string.toast_no_voicemail), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fast scroll starts on; afterTextChanged turns it off while a query is typed, and
     * ScrollStateListener switches the adapter's sections by scroll state.
     */
    private void setupListView() {

        contactsAdapter = new ContactListAdapter(contacts, getActivity());
        contactsList.setAdapter(contactsAdapter);

        contactsList.setFastScrollEnabled(true);
        contactsList.setOnScrollListener(new ScrollStateListener(this));
        contactsList.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * Loader results can arrive after the fragment has left its activity, so the guard drops them
     * when there is no live, unfinished activity.
     */
    public void onContactsLoaded(Loader<ArrayList<Contact>> loader, ArrayList<Contact> contacts) {

        if (getActivity() == null || this.isDetached() || getActivity().isFinishing()) {
            return;
        }

        // The list becomes visible even when the result is empty or null.
        setListVisible(true);

        // Acts only on the first non-empty result, because saveTask is never cleared here. The
        // result replaces the current items and is written to the cache.
        if (contacts != null && contacts.size() > 0 && saveTask == null) {
            this.contacts = contacts;
            this.contactsAdapter.setItems(this.contacts);

            saveTask = new CacheSaveTask(this);
            saveTask.execute(new ArrayList[]{contacts});

            // Destroying loader 0 stops further deliveries after the accepted result; the next
            // loadContacts call finds no loader and goes through initLoader.
            this.getLoaderManager().destroyLoader(0);
        }
    }

    /**
     * Every edit re-filters the adapter with the field's whole text; the null check covers edits
     * before setupListView has run. Example: typing 5 turns fast scroll off and filters on "5";
     * deleting it turns fast scroll on and filters on "".
     */
    public void afterTextChanged(Editable s) {
        if (contactsAdapter != null) {
            final String query = this.editText.getText().toString();
            if (query.length() == 0) {
                contactsList.setFastScrollEnabled(true);
            } else {
                contactsList.setFastScrollEnabled(false);
            }
            contactsAdapter.getFilter().filter(query);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * editText is set only when both permissions are granted, while the keypad keys get this
     * listener in every case; returning here also keeps them away from vibrator, which is set in
     * the same branch.
     */
    public void onClick(View view) {
        if (editText == null) {
            return;
        }

        // The text is read before the switch, so delete and dial act on what the field held at the
        // tap.
        String number = editText.getText().toString();

        switch (view.getId()) {
            case R.id.zero: //0
                handleKeyPress(KeyEvent.KEYCODE_0);
                break;
            case R.id.one: //1
                handleKeyPress(KeyEvent.KEYCODE_1);
                break;
            case R.id.two: //2
                handleKeyPress(KeyEvent.KEYCODE_2);
                break;
            case R.id.three: //3
                handleKeyPress(KeyEvent.KEYCODE_3);
                break;
            case R.id.four: //4
                handleKeyPress(KeyEvent.KEYCODE_4);
                break;
            case R.id.five: //5
                handleKeyPress(KeyEvent.KEYCODE_5);
                break;
            case R.id.six: //6
                handleKeyPress(KeyEvent.KEYCODE_6);
                break;
            case R.id.seven: //7
                handleKeyPress(KeyEvent.KEYCODE_7);
                break;
            case R.id.eight: //8
                handleKeyPress(KeyEvent.KEYCODE_8);
                break;
            case R.id.nine: //9
                handleKeyPress(KeyEvent.KEYCODE_9);
                break;
            case R.id.star: //*
                handleKeyPress(KeyEvent.KEYCODE_STAR);
                break;
            case R.id.pound: //#
                handleKeyPress(KeyEvent.KEYCODE_POUND);
                break;
            // Delete drops the last character whatever the cursor position and moves the cursor to
            // the end: "123" becomes "12" with the cursor at 2. An empty field is left as it is.
            case R.id.delete_button: //Delete
                if (number.length() > 0) {
                    number = number.substring(0, number.length() - 1);
                    editText.setText(number);
                    editText.setSelection(number.length());
                }
                break;
            // An empty field places no call; otherwise the field is cleared before the number,
            // already read, is dialed.
            case R.id.fab: //Dial
                if (number.length() > 0) {
                    clearInput();
                    AppUtils.callPhone(getActivity(), number);
                }
                break;
            case R.id.favorites_button:
                openFavorites();
                break;
            // This case returns instead of breaking, so it skips the vibration at the end of the
            // method.
            case R.id.recents_button:
                openCallLog();
                return;
            case R.id.digits:
                // Tapping the field shows the caret again so it can be placed.
                editText.setCursorVisible(true);
                break;
            default:
                break;
        }
        vibrator.vibrate(pattern, -1);
    }

    public Loader<ArrayList<Contact>> onCreateLoader(int arg0, Bundle arg1) {
        return new ContactsLoader(getActivity().getApplicationContext());
    }

    /**
     * Inflates the dialer, wires the keypad, then either wires the rest and loads contacts or
     * shows the permission message.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dialer, container, false);

        emptyView = view.findViewById(R.id.list_container);

        // The keypad is set up even without permissions; onClick's editText check keeps those keys
        // inert then.
        this.setupKeypad(view.findViewById(R.id.dialpad_base));

        // Each permission only has to be something other than PERMISSION_DENIED. If either is
        // denied, editText, vibrator and contactsList stay null.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_DENIED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_DENIED) {

            // dialpad edittext
            editText = (EditText) view.findViewById(R.id.digits);
            editText.setOnClickListener(this);
            editText.setOnKeyListener(this);
            editText.setOnLongClickListener(this);
            editText.addTextChangedListener(this);

            // favorites
            final View heartButton = view.findViewById(R.id.favorites_button);
            heartButton.setOnClickListener(this);

            final FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab);
            fab.setOnClickListener(this);

            // delete button
            final ImageButton deleteBtn = (ImageButton) view.findViewById(R.id.delete_button);
            deleteBtn.setOnClickListener(this);
            deleteBtn.setOnLongClickListener(this);

            vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            contactsList = (ListView) view.findViewById(R.id.list);

            final View callLogButton = view.findViewById(R.id.recents_button);
            callLogButton.setOnClickListener(this);

            // Runs last in this branch because it needs contactsList and emptyView, both set
            // above.
            loadContacts();
        } else {
            LayoutInflater inflater1 = LayoutInflater.from(getActivity());
            View noPermissionsLayout = inflater1.inflate(R.layout.no_permission_combined_layout, null, false);

            TextView message = (TextView) noPermissionsLayout.findViewById(R.id.error_message);
            message.setText(R.string.permissions);

            ((FrameLayout) view).addView(noPermissionsLayout);
            emptyView.setVisibility(View.INVISIBLE);
        }

        // Set after both branches, so pattern exists whether or not permissions were granted.
        pattern = new long[]{0, 8, 16, 24};
        return view;
    }

    /**
     * Enter on the digits field dials on key-up only, and both the down and up events are consumed
     * so the field does not handle Enter itself; every other key passes through with false.
     */
    public boolean onKey(View view, int keyCode, KeyEvent event) {

        if (view.getId() == R.id.digits && keyCode == KeyEvent.KEYCODE_ENTER) {
            final String number = editText.getText().toString();
            if (event.getAction() == KeyEvent.ACTION_UP && number.length() > 0) {
                AppUtils.callPhone(getActivity(), number);
            }
            return true;
        }
        return false;
    }

    /**
     * The callbacks are raw, so the data is cast unchecked to the contact list; the loader comes
     * from onCreateLoader.
     */
    @Override
    public void onLoadFinished(Loader loader, Object data) {
        this.onContactsLoaded(loader, (ArrayList<Contact>) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * Long-pressing delete clears the whole field and long-pressing 1 calls voicemail; returning
     * true consumes the press so no click follows. The digits field also reports here and gets
     * false, so its own long-press handling goes on.
     */
    public boolean onLongClick(View view) {
        final int viewId = view.getId();

        switch (viewId) {
            case R.id.delete_button:
                clearInput();
                return true;
            case R.id.one:
                callVoicemail();
                return true;
            default:
                return false;
        }

    }

    /**
     * Releases the generator while the fragment is not resumed; playTone then finds null and plays
     * nothing.
     */
    public void onPause() {
        super.onPause();
        synchronized (this.toneLock) {
            if (this.toneGenerator != null) {
                this.toneGenerator.release();
                this.toneGenerator = null;
            }
        }
    }

    public void onResume() {
        super.onResume();
        synchronized (this.toneLock) {
            if (this.toneGenerator == null) {
                try {
                    // Volume 80 on ToneGenerator's 0 to 100 scale, on the music stream. The next
                    // line points the volume keys at that same stream. A RuntimeException from the
                    // constructor leaves the generator null and tones off until the next resume.
                    this.toneGenerator = new android.media.ToneGenerator(AudioManager.STREAM_MUSIC, 80);

                    this.getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
                } catch (RuntimeException e) {
                    this.toneGenerator = null;
                }
            }
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
