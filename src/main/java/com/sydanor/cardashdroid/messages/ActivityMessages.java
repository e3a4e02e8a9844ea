/*
 * Shows the messages screen as a translucent dialog and links speech, contacts and the message
 * list. On first creation it asks the view model to load data, and on every creation it observes
 * the view model's contacts through ContactsObserver. When speech is available it builds
 * speechHelper and attaches the result and error listeners. A string forwarded through
 * access$onSpeechResult goes to loadContacts, which either opens the message list at once or hands
 * the string to ContactsLoader. The view model is started in onStart and stopped in onStop, so its
 * work only runs while the screen is visible.
 */
package com.sydanor.cardashdroid.messages;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import b.l.a.B;

import c.f.a.e_2;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.Theme;
import com.sydanor.cardashdroid.base.BaseActivity;
import com.sydanor.cardashdroid.contacts.ContactList;
import com.sydanor.cardashdroid.messages.viewmodel.MessagesViewModel;
import com.sydanor.cardashdroid.utils.SpeechUtils;

import java.util.ArrayList;
import java.util.List;

import l.G;
import m.a.a_2;

public final class ActivityMessages extends BaseActivity<MessagesViewModel> {

  public a_2 schedulersProvider;
  private e_2 speechHelper;
  private final Class<MessagesViewModel> viewModelClass = MessagesViewModel.class;

  @Override protected Class<MessagesViewModel> getViewModelClass() {
    return viewModelClass;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    applyTheme(Theme.Style.TRANSLUCENT_DIALOG_NO_ACTION_BAR);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_messages);
    // A restored activity skips loadData, so recreating the screen does not ask for the data a
    // second time.
    if (savedInstanceState == null) {
      getViewModel().loadData();
    }
    getViewModel().getContacts().a(this, new ContactsObserver(this));
    // When speech is unavailable, speechHelper stays null, and speak() checks for that and shows a
    // toast instead.
    if (SpeechUtils.isSpeechAvailable(getApplicationContext())) {
      speechHelper = new e_2(this);
      speechHelper.a(new SpeechResultListener(this));
      speechHelper.a(new SpeechErrorListener(this));
    }
    findViewById(R.id.messageRoot).setOnTouchListener(new RootTouchListener(this));
  }

  @Override protected void onStart() {
    super.onStart();
    getViewModel().start();
  }

  @Override
  protected void onStop() {
    getViewModel().stop();
    super.onStop();
  }

  /**
   * Each entry is a string resource ID resolved with getString, so IDs for X and Y give the
   * say_hint text, a space, then "X , Y".
   */
  private void speakNames(List<Integer> displayingContacts) {
    List<String> displayingContactsNames = new ArrayList<>();
    for (Integer displayingContactsReference : displayingContacts) {
      displayingContactsNames.add(getString(displayingContactsReference));
    }
    String message =
        getString(R.string.say_hint) + ' ' + TextUtils.join(" , ", displayingContactsNames);
    speak(message);
  }

  /**
   * With READ_CONTACTS denied, the contacts are cleared to null and the list opens right away;
   * otherwise ContactsLoader gets contactID and its result goes to ContactsConsumer, or to
   * ContactsErrorHandler on error.
   */
  private void loadContacts(String contactID) {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
        == PackageManager.PERMISSION_DENIED) {
      getViewModel().setContacts((ContactList) null);
      openMessageList();
    } else {
      G.a(new ContactsLoader(this, contactID))
          .b(schedulersProvider.a())
          .a(schedulersProvider.b())
          .a(new ContactsConsumer(this), ContactsErrorHandler.INSTANCE);
    }
  }

  private void speak(String message) {
    if (speechHelper != null) {
      speechHelper.a(true, message);
      speechHelper.c();
    } else {
      Toast.makeText(getApplicationContext(), getString(R.string.speech_not_available),
          Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Puts a new MessageListFragment into messageContainer and passes slide_in_up and slide_out_up
   * for all four animation arguments.
   */
  private void openMessageList() {
    B transaction = l().a();
    transaction.a(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_in_up, R.anim.slide_out_up);
    transaction.b(R.id.messageContainer, new MessageListFragment());
    transaction.b();
  }

  /**
   * These static methods forward to private members, so the listener and observer classes can
   * reach them.
   */
  public static final MessagesViewModel access$getViewModel(ActivityMessages activityMessages) {
    return activityMessages.getViewModel();
  }

  public static final void access$onSpeechResult(ActivityMessages activityMessages, String it) {
    activityMessages.loadContacts(it);
  }

  public static final void access$onRecognizedNames(ActivityMessages activityMessages, List it) {
    activityMessages.speakNames(it);
  }

  public static final void access$openMessageList(ActivityMessages activityMessages) {
    activityMessages.openMessageList();
  }
}
