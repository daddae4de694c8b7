/*
 * Runs the screen where a user sets a new password. The mode read from the arguments decides
 * whether the old password is required and what happens after a change. onCreateView builds the
 * view binding by hand, resets the shared view model for a fresh view and starts loading stored
 * authorizations into it. onViewCreated loads them again to fill the first rule texts, set up the
 * old-password field and build an accessibility description. Between onResume and onPause the
 * fragment listens to the view model's state, event and UI-event streams and to the text fields,
 * which write each edit back into the state; every state emission redraws the rule lines and
 * decides whether Done is enabled. Tapping Done runs the change, refresh and store steps through
 * AccountService, and the completion event then signs the user out or navigates on.
 */
package com.evvelix.enterprise.vaultenterprise.fragment;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import account.AccountService;
import account.ChangePasswordStep;
import account.RefreshAccountStep;
import account.StorePasswordStep;

import actions.NewPasswordEditorActionListener;

import adapters.ConsumerAdapter;
import adapters.MapperAdapter;
import adapters.SuccessConsumerAdapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.appcompat.app.AppCompatActivity;

import base.BaseViewModel;
import base.UiEvent;
import base.ViewModelEvent;

import callbacks.FocusConsumer;

import kotlin.collections.CollectionsKt;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evvelix.enterprise.vaultenterprise.R;
import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;
import com.evvelix.enterprise.vaultenterprise.viewmodel.account.AuthLoadedHandler;
import com.evvelix.enterprise.vaultenterprise.viewmodel.account.NewPasswordViewModel;
import com.evvelix.enterprise.vaultenterprise.viewmodel.account.PasswordChangeHandler;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import androidx.lifecycle.viewmodel.CreationExtras;

import dagger.hilt.android.AndroidEntryPoint;

import databinding.FragmentNewPasswordBinding;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import events.AuthLoadErrorHandler;
import events.ChangePasswordErrorHandler;
import events.GenericError;
import events.M14Error;
import events.M8Error;
import events.NoConnectionEvent;
import events.PasswordChanged;
import events.PasswordHistoryError;
import events.PasswordRequirementsError;
import events.PasswordReset;
import events.UnexpectedError;

import com.jakewharton.rxbinding3.view.RxView;

import androidx.fragment.app.FragmentViewModelLazyKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import handlers.ErrorClearConsumer;
import handlers.TextChangeConsumer;

import helpers.ActivityHelper;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.Unit;

import kotlin.LazyKt;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import listeners.ConfirmErrorResetConsumer;
import listeners.ErrorResetConsumer;

import com.evvelix.enterprise.core.model.Authorization;

import mappers.CompletableMapper;

import model.Auth;

import modes.NewPasswordMode;

import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import observers.ConfirmTextConsumer;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import receivers.TextReceiver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.jakewharton.rxbinding3.widget.RxCompoundButton;

import io.reactivex.internal.functions.Functions;

import io.reactivex.rxkotlin.SubscribersKt;

import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.schedulers.Schedulers;

import session.SignOutManager;

import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent;
import com.jakewharton.rxbinding3.widget.TextViewBeforeTextChangeEvent;

import kotlin.text.StringsKt;

import transforms.CompletableFunction;

import util.AlertConfig;
import com.evvelix.enterprise.vaultenterprise.utils.AuthenticationUtil;
import util.Dialogs;
import util.ValidationViews;

import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;

import androidx.core.view.ViewCompat;

/**
 * Hilt injects the two public fields through the generated base class during attachment, so both
 * are set before onCreate and every later lifecycle method that uses them.
 */
@AndroidEntryPoint
public final class NewPasswordFragment extends Hilt_NewPasswordFragment {
    public static final int DEFAULT_ARG = 0;

    static {
        new Companion(0);
    }

    /**
     * Used only in onViewCreated, to load stored authorizations from its repository. The Done flow
     * does not use this field; it goes through the view model's own
     * AccountService.authenticationUtil.
     */
    @Inject
    public AuthenticationUtil authenticationUtil;

    /**
     * Used only when a PasswordChanged or PasswordReset event arrives while the mode is SETTINGS;
     * in every other mode the screen navigates on instead.
     */
    @Inject
    public SignOutManager signOutManager;

    public static final class Companion {
        public Companion(int marker) {
            this();
        }

        private Companion() {}
    }

    /**
     * Three looks for a rule line. Each constant carries an icon string that is passed as the
     * single format argument of a rule text. onViewCreated goes through format with Default, while
     * the state observer in onResume passes the same three icon strings as literals.
     */
    public enum ValidationState {
        Default("\u2014"),
        Pass("\uf00c"),
        Fail("\uf00d");

        public final String icon;

        ValidationState(String str) {
            this.icon = str;
        }

        /**
         * Looks up the string resource and formats it with this constant's icon as its only
         * argument. String.format ignores surplus arguments, so a resource without a placeholder
         * comes back unchanged; a resource that needs two arguments would throw
         * MissingFormatArgumentException.
         */
        public final String format(Context context, int stringRes) {
            String string = context.getString(stringRes);
            String format = String.format(string, Arrays.copyOf(new Object[]{this.icon}, 1));
            return format;
        }
    }
    /**
     * Replaced in onCreate when arguments exist. It is read when Done is tapped, on each state
     * emission (old-password requirement) and on each completion event (sign-out or navigation).
     */
    public NewPasswordMode mode;
    /**
     * Resolved on the first getViewModel call and scoped to this fragment's ViewModelStore. It
     * therefore outlives a recreated view, which is why onCreateView checks the saved-state bundle
     * before resetting its state and subscriptions.
     */
    public final ViewModelLazy viewModel;
    /**
     * Written only by the state observer in onResume and read only by onPrepareOptionsMenu. It
     * starts false, so Done stays disabled until a state emission passes every check.
     */
    public boolean doneEnabled;
    /**
     * Non-null from onCreateView until onDestroyView. The stream callbacks dereference it without
     * checks, which holds because resumeDisposables is cleared in onPause, and Android calls
     * onPause before onDestroyView.
     */
    public FragmentNewPasswordBinding binding;
    /** The subscriptions of the resumed screen (RxJava 2, as its view model's); cleared in onPause. */
    public final CompositeDisposable resumeDisposables = new CompositeDisposable();

    /**
     * Only builds the lazy view-model holder; nothing is created or looked up until getViewModel
     * is first called after attachment.
     */
    public NewPasswordFragment() {

        // Supplies the fragment itself as the ViewModelStoreOwner, so the view model belongs to
        // this fragment's store rather than to the activity or a navigation graph.
        final Function0 fragmentSupplier = new Function0() {
            @Override
            public Object invoke() {
                return NewPasswordFragment.this;
            }
        };
        // Caches the owner so the store, extras and factory producers below all share one lookup
        // of the same object.
        final Lazy owner = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return (ViewModelStoreOwner) fragmentSupplier.invoke();
            }
        });
        // The three lambdas produce the store, the creation extras and the factory, and each asks
        // the owner when the lazy holder resolves, not when the fragment is constructed.
        viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(NewPasswordViewModel.class),
                new Function0() {
                    @Override
                    public Object invoke() {
                        return ((ViewModelStoreOwner) owner.getValue()).getViewModelStore();
                    }
                },
                new Function0() {
                    @Override
                    public Object invoke() {
                        // The owner is this fragment, and AndroidX fragments implement
                        // HasDefaultViewModelProviderFactory, so the fragment's default extras are
                        // used rather than CreationExtras.Empty.
                        ViewModelStoreOwner value = (ViewModelStoreOwner) owner.getValue();
                        HasDefaultViewModelProviderFactory factoryOwner;
                        if (value instanceof HasDefaultViewModelProviderFactory)
                            factoryOwner = (HasDefaultViewModelProviderFactory) value;
                        else factoryOwner = null;
                        return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                    }
                },
                new Function0() {
                    @Override
                    public Object invoke() {
                        ViewModelStoreOwner value = (ViewModelStoreOwner) owner.getValue();
                        HasDefaultViewModelProviderFactory factoryOwner;
                        if (value instanceof HasDefaultViewModelProviderFactory)
                            factoryOwner = (HasDefaultViewModelProviderFactory) value;
                        else factoryOwner = null;
                        // Prefers the owner's default factory and falls back to the fragment's own
                        // only when that returns null; for this owner both calls reach the same
                        // object.
                        ViewModelProvider.Factory factory;
                        if (factoryOwner != null) {
                            factory = factoryOwner.getDefaultViewModelProviderFactory();
                            if (factory != null) return factory;
                        }
                        factory = NewPasswordFragment.this.getDefaultViewModelProviderFactory();
                        return factory;
                    }
                });

        // This is the default mode until onCreate reads the arguments. It decides old-password
        // handling, sign-out after a change, and the fromSettings flag.
        mode = NewPasswordMode.DEFAULT;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode comes from the screen's arguments: activityWorkflow 1 is a change from the
        // settings. The Done item lives in the options menu.
        Bundle arguments = getArguments();
        // Without arguments the mode set in the constructor stays in force.
        if (arguments != null) {
            mode = NewPasswordMode.fromWorkflow(NewPasswordFragmentArgs.fromBundle(arguments).getActivityWorkflow());
        }
        // Without this call Android would not invoke onCreateOptionsMenu, onPrepareOptionsMenu or
        // onOptionsItemSelected for this fragment, and the Done item would never appear.
        setHasOptionsMenu(true);
    }

    /**
     * The inflated menu holds the Done item. Its enabled flag is set in onPrepareOptionsMenu from
     * doneEnabled, and it appears because onViewCreated installs the toolbar as the action bar.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_new_password, menu);
    }

    /**
     * Binds every required child by id, one after another. missingId always holds the id of the
     * view just looked up, so when any lookup returns null the nested ifs fall through to the
     * throw at the end, which names exactly that view.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        VaultEnterpriseApp.Companion.log("NewPasswordFr", "onCreateView");
        // The inflater argument is not used: the fragment's own inflater is taken, and
        // onGetLayoutInflater is asked only when that is null.
        LayoutInflater layoutInflater2 = getLayoutInflater();
        if (layoutInflater2 == null) {
            layoutInflater2 = onGetLayoutInflater((Bundle) null);
        }
        int i = R.layout.fragment_new_password;
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        View inflate = layoutInflater2.inflate(i, viewGroup, false);
        int missingId = (R.id.linearLayout_focus);
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, missingId);
        if (linearLayout != null) {
            missingId = (R.id.mConfirmPassword);
            TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(inflate, missingId);
            if (textInputLayout != null) {
                missingId = (R.id.mConfirmPasswordText);
                TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(inflate, missingId);
                if (textInputEditText != null) {
                    missingId = (R.id.mConfirmPasswordValidation);
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, missingId);
                    if (textView != null) {
                        missingId = (R.id.mForm);
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, missingId);
                        if (linearLayout2 != null) {
                            missingId = (R.id.mInstructions);
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, missingId);
                            if (textView2 != null) {
                                missingId = (R.id.mLengthValidation);
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, missingId);
                                if (textView3 != null) {
                                    missingId = (R.id.mLoading);
                                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, missingId);
                                    if (frameLayout != null) {
                                        missingId = (R.id.mLowerCaseValidation);
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, missingId);
                                        if (textView4 != null) {
                                            missingId = (R.id.mNewPassword);
                                            TextInputLayout textInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(inflate, missingId);
                                            if (textInputLayout2 != null) {
                                                missingId = (R.id.mNewPasswordText);
                                                TextInputEditText textInputEditText2 = (TextInputEditText) ViewBindings.findChildViewById(inflate, missingId);
                                                if (textInputEditText2 != null) {
                                                    missingId = (R.id.mNumberValidation);
                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, missingId);
                                                    if (textView5 != null) {
                                                        missingId = (R.id.mOldPassword);
                                                        TextInputLayout textInputLayout3 = (TextInputLayout) ViewBindings.findChildViewById(inflate, missingId);
                                                        if (textInputLayout3 != null) {
                                                            missingId = (R.id.mOldPasswordText);
                                                            TextInputEditText textInputEditText3 = (TextInputEditText) ViewBindings.findChildViewById(inflate, missingId);
                                                            if (textInputEditText3 != null) {
                                                                missingId = (R.id.mScroll);
                                                                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(inflate, missingId);
                                                                if (nestedScrollView != null) {
                                                                    missingId = (R.id.mShowPassword);
                                                                    CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(inflate, missingId);
                                                                    if (checkBox != null) {
                                                                        missingId = (R.id.mSpecialValidation);
                                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, missingId);
                                                                        if (textView6 != null) {
                                                                            missingId = (R.id.mToolbar);
                                                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(inflate, missingId);
                                                                            if (toolbar != null) {
                                                                                missingId = (R.id.mUpperCaseValidation);
                                                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate, missingId);
                                                                                if (textView7 != null) {
                                                                                    missingId = (R.id.numeric_sequence_validation);
                                                                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(inflate, missingId);
                                                                                    if (textView8 != null) {
                                                                                        missingId = (R.id.repeating_character_validation);
                                                                                        TextView textView9 = (TextView) ViewBindings.findChildViewById(inflate, missingId);
                                                                                        if (textView9 != null) {
                                                                                            // The binding gets the root and eighteen children.
                                                                                            // The mForm, linearLayout_focus and mScroll views
                                                                                            // must exist for the binding to be built, but they
                                                                                            // are not stored in it.
                                                                                            this.binding = new FragmentNewPasswordBinding((ConstraintLayout) inflate, textInputLayout, textInputEditText, textView, textView2, textView3, frameLayout, textView4, textInputLayout2, textInputEditText2, textView5, textInputLayout3, textInputEditText3, checkBox, textView6, toolbar, textView7, textView8, textView9);
                                                                                            // From here on, view-model work happens while the
                                                                                            // view is being created, so it runs again every time
                                                                                            // the view is recreated, including after a
                                                                                            // configuration change.
                                                                                            NewPasswordViewModel viewModel2 = getViewModel();
                                                                                            CompositeDisposable compositeDisposable = viewModel2.disposables;
                                                                                            // This clears the view model's own container, not
                                                                                            // the fragment's. That container also holds the
                                                                                            // password-change subscription added when Done is
                                                                                            // tapped, so it is cleared only for a view that is
                                                                                            // not restored from saved state.
                                                                                            if (bundle == null) {
                                                                                                compositeDisposable.clear();
                                                                                                // The state is reset before the stored auth is
                                                                                                // loaded, so every new view instance starts from a
                                                                                                // fresh state.
                                                                                                viewModel2.setState(new NewPasswordViewModel.State(0));
                                                                                            }
                                                                                            // Loads every stored authorization on an io thread.
                                                                                            // There is no observeOn, so AuthLoadErrorHandler or
                                                                                            // AuthLoadedHandler runs on that io thread. The
                                                                                            // subscription is held in the view model's
                                                                                            // container, not in resumeDisposables, so onPause
                                                                                            // does not cancel it.
                                                                                            compositeDisposable.add(SubscribersKt.subscribeBy(viewModel2.authorizationRepository.authorizationDao.getAll().subscribeOn(Schedulers.io()),
                                                                                                    new AuthLoadErrorHandler(viewModel2), new AuthLoadedHandler(viewModel2)));
                                                                                            FragmentNewPasswordBinding rootBinding = this.binding;
                                                                                            ConstraintLayout constraintLayout = rootBinding.rootView;
                                                                                            return constraintLayout;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the last id tried into
        // its resource name for the exception message.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // From here until the next onCreateView, any access to the binding throws. The UI-event
        // handler's focus clearing is the one place that catches this.
        this.binding = null;
    }

    /**
     * Handles two items: home (hide the keyboard, go up) and Done. Any other item is reported as
     * handled without any action.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId != android.R.id.home) {
            if (itemId != R.id.new_password_done) {
                return true;
            }
            // fromSettings starts true and is set to false unless the mode is SETTINGS; it is
            // passed only to PasswordChangeHandler for the completion step.
            boolean fromSettings = true;
            hideKeyboard(true);
            NewPasswordViewModel viewModel2 = getViewModel();
            if (this.mode != NewPasswordMode.SETTINGS) {
                fromSettings = false;
            }
            // Offline, only a NoConnectionEvent is sent: no request starts and no loading overlay
            // is shown.
            if (viewModel2.connectivity.isConnected()) {
                NewPasswordViewModel.State state = (NewPasswordViewModel.State) viewModel2.currentState;
                // state.valid is the view model's own verdict, separate from doneEnabled. When it
                // is false, the requirements dialog is shown through the event stream and no
                // request is made.
                if (!state.valid) {
                    PasswordRequirementsError requirementsError = new PasswordRequirementsError();
                    viewModel2.events.onNext(requirementsError);
                } else {
                    String oldPassword;
                    // A non-blank typed old password takes priority; otherwise the password from
                    // the stored credentials is used, as happens when the old-password field is
                    // hidden for a temporary password.
                    if (!StringsKt.isBlank(state.oldPassword)) {
                        oldPassword = ((NewPasswordViewModel.State) viewModel2.currentState).oldPassword;
                    } else {
                        Auth auth = ((NewPasswordViewModel.State) viewModel2.currentState).auth;
                        Auth.Credentials credentials;
                        if (auth != null && (credentials = auth.credentials) != null) {
                            oldPassword = credentials.password;
                        } else {
                            oldPassword = null;
                        }
                        // If there is neither a typed password nor a stored credential password,
                        // this throws NullPointerException on the main thread before any request
                        // is built.
                        Objects.requireNonNull(oldPassword);
                    }
                    String newPassword = ((NewPasswordViewModel.State) viewModel2.currentState).newPassword;
                    AccountService accountService = viewModel2.accountService;
                    AuthenticationUtil authUtil = accountService.authenticationUtil;
                    // Each of the three steps subscribes to its own authUtil.write() source and
                    // turns its emissions into a Completable with flatMapCompletable, so the steps
                    // share no authorization stream.
                    Observable<Authorization> changeSource = authUtil.write();
                    ChangePasswordStep changeStep = new ChangePasswordStep(accountService, oldPassword, newPassword);
                    CompletableMapper changeMapper = new CompletableMapper(14, changeStep);
                    Completable changePassword = changeSource.flatMapCompletable(changeMapper);
                    Observable<Authorization> refreshSource = authUtil.write();
                    RefreshAccountStep refreshStep = new RefreshAccountStep(accountService);
                    MapperAdapter refreshMapper = new MapperAdapter(11, refreshStep);
                    Completable refresh = refreshSource.flatMapCompletable(refreshMapper);
                    // andThen subscribes the refresh only after the change completes, and the
                    // store step only after the refresh completes. An error at any step skips the
                    // remaining steps and reaches ChangePasswordErrorHandler.
                    Completable changeThenRefresh = changePassword.andThen(refresh);
                    String password = ((NewPasswordViewModel.State) viewModel2.currentState).newPassword;
                    Observable<Authorization> storeSource = authUtil.write();
                    StorePasswordStep storeStep = new StorePasswordStep(password, accountService);
                    CompletableFunction storeFunction = new CompletableFunction(8, storeStep);
                    Completable storePassword = storeSource.flatMapCompletable(storeFunction);
                    // subscribeOn(io) starts the whole chain on an io thread; observeOn(main)
                    // below delivers the completion or the error to the handlers on the main
                    // thread, where they may touch the UI.
                    Completable work = changeThenRefresh.andThen(storePassword).subscribeOn(Schedulers.io());
                    Scheduler mainThread = AndroidSchedulers.mainThread();
                    Disposable disposable = SubscribersKt.subscribeBy(work.observeOn(mainThread),
                            new ChangePasswordErrorHandler(viewModel2), new PasswordChangeHandler(viewModel2, fromSettings));
                    // Held in the view model's container rather than in resumeDisposables, so
                    // pausing the screen during the request does not cancel it. A fresh
                    // onCreateView clears that container.
                    viewModel2.disposables.add(disposable);
                    // uiEvents is created lazily in onResume. If it is still null, the overlay is
                    // simply not shown while the request goes on.
                    Subject<UiEvent> uiEvents = viewModel2.uiEvents;
                    if (uiEvents != null) {
                        uiEvents.onNext(new UiEvent.ShowLoading());
                    }
                }
            } else {
                NoConnectionEvent noConnection = new NoConnectionEvent();
                viewModel2.events.onNext(noConnection);
            }
            return true;
        }
        // The keyboard is hidden before navigating up, so it does not stay open over the previous
        // screen.
        hideKeyboard(true);
        NavHostFragment.findNavController(this).navigateUp();
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancels every subscription made in onResume, plus the authorization load from
        // onViewCreated if it has not finished. Requests held in the view model's container keep
        // running, and onResume subscribes to the streams again when the screen returns.
        resumeDisposables.clear();
    }

    /**
     * Runs after the state observer calls invalidateOptionsMenu, which makes the Done item follow
     * doneEnabled. A menu without the Done item is left alone.
     */
    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        MenuItem findItem = menu.findItem(R.id.new_password_done);
        if (findItem != null) {
            findItem.setEnabled(this.doneEnabled);
        }
    }

    /**
     * Subscribes, in this order, to the state stream, the view-model events, the UI events, the
     * show-password checkbox and the three text fields, all into resumeDisposables. Each
     * view-model stream is observed on the main thread because its callbacks touch views.
     */
    @Override
    public final void onResume() {
        super.onResume();
        BaseViewModel stateOwner = getViewModel();
        Subject stateSubject = stateOwner.stateSubject;
        // The subject is created here if the view model has none. A PublishSubject keeps no last
        // value, so this subscriber only sees states emitted after it subscribes; the redraw then
        // reads the full current state anyway.
        if (stateSubject == null) {
            stateSubject = PublishSubject.create();
            stateOwner.stateSubject = stateSubject;
        }
        Scheduler background = Schedulers.io();
        Observable states = stateSubject.subscribeOn(background).observeOn(AndroidSchedulers.mainThread());
        // subscribeBy takes onError, onComplete and onNext, in that order. Here the error and
        // complete callbacks do nothing, so only emitted states lead to the redraw below.
        Disposable stateObserver = SubscribersKt.subscribeBy(states, new Function1() {
            @Override
            public Object invoke(Object o) {
                VaultEnterpriseApp.Companion companion = VaultEnterpriseApp.Companion;
                return Unit.INSTANCE;
            }
        }, () -> Unit.INSTANCE, new Function1() {
            @Override
            public Object invoke(Object o) {
                // The emitted state drives only the Done test at the end; the rule lines are drawn
                // from the view model's currentState, which is read here.
                NewPasswordViewModel.State emitted = (NewPasswordViewModel.State) o;
                int i = NewPasswordFragment.DEFAULT_ARG;
                NewPasswordFragment fragment = NewPasswordFragment.this;
                NewPasswordViewModel.State d = (NewPasswordViewModel.State) fragment.getViewModel().currentState;
                FragmentNewPasswordBinding b = fragment.binding;
                Auth auth = d.auth;
                TextView mSpecialValidation = b.mSpecialValidation;
                TextView mNumberValidation = b.mNumberValidation;
                TextView mLowerCaseValidation = b.mLowerCaseValidation;
                TextView mUpperCaseValidation = b.mUpperCaseValidation;
                // Each character-class line is shown (0, VISIBLE) or removed (8, GONE) according
                // to the policy. With no auth or no policy, their visibility stays as it was.
                if (auth != null) {
                    Auth.PasswordPolicy policy = auth.passwordPolicy;
                    if (policy != null) {
                        mUpperCaseValidation.setVisibility(policy.requiresUppercase ? 0 : 8);
                        mLowerCaseValidation.setVisibility(policy.requiresLowercase ? 0 : 8);
                        mNumberValidation.setVisibility(policy.requiresNumber ? 0 : 8);
                        mSpecialValidation.setVisibility(policy.requiresSpecial ? 0 : 8);
                    }
                }
                // A blank new password skips all the rule checks and takes the last branch, which
                // turns the length and class lines back into neutral hints.
                String str = d.newPassword;
                boolean hasNewPassword = !StringsKt.isBlank(str);
                Integer maxLength = null;
                TextView mLengthValidation = b.mLengthValidation;
                Auth currentAuth = d.auth;
                // Each rule below picks one of three looks. It shows as passed (confirmed_text)
                // when met, as a neutral hint while the new-password field has focus and errors
                // are not shown yet, or as failed (danger_text) otherwise. Example: with "abc"
                // typed and focus in the field, the uppercase line shows the plain uppercase hint;
                // once focus leaves, it shows the failed text.
                if (hasNewPassword) {
                    boolean lengthValid = d.lengthValid;
                    View newPasswordText = b.mNewPasswordText;
                    boolean showErrors = d.showErrors;
                    if (lengthValid) {
                        Resources resources = fragment.getResources();
                        Object[] os = new Object[2];
                        Auth.PasswordPolicy policy1;
                        Integer minLength;
                        // minLength and maxLength become the two format arguments of the length
                        // text; each is null when there is no auth or no policy.
                        if (currentAuth != null && (policy1 = currentAuth.passwordPolicy) != null) {
                            minLength = policy1.minLength;
                        } else {
                            minLength = null;
                        }
                        os[0] = minLength;
                        if (currentAuth != null) {
                            Auth.PasswordPolicy policy2 = currentAuth.passwordPolicy;
                            if (policy2 != null) {
                                maxLength = policy2.maxLength;
                            }
                        }
                        os[1] = maxLength;
                        String string = resources.getString(R.string.newPasswordValidationPassedLength, os);
                        // The requirements-met announcement is spoken only when showTextValidation
                        // returns true, so that return value sets how often screen readers hear
                        // it.
                        if (ValidationViews.showTextValidation(mLengthValidation, fragment.requireContext(), string, R.color.confirmed_text, 1)) {
                            View view = fragment.getView();
                            if (view != null) {
                                view.announceForAccessibility(fragment.getString(R.string.password_requirements_met));
                            }
                        }
                    } else if (newPasswordText.isFocused() && !showErrors) {
                        Resources resources = fragment.getResources();
                        Object[] os = new Object[2];
                        Auth.PasswordPolicy policy1;
                        Integer minLength;
                        if (currentAuth != null && (policy1 = currentAuth.passwordPolicy) != null) {
                            minLength = policy1.minLength;
                        } else {
                            minLength = null;
                        }
                        os[0] = minLength;
                        if (currentAuth != null) {
                            Auth.PasswordPolicy policy2 = currentAuth.passwordPolicy;
                            if (policy2 != null) {
                                maxLength = policy2.maxLength;
                            }
                        }
                        os[1] = maxLength;
                        String string = resources.getString(R.string.newPasswordValidationLength, os);
                        ValidationViews.showTextValidation(mLengthValidation, fragment.requireContext(), string, R.color.med_chrome, 0);
                    } else {
                        Resources resources = fragment.getResources();
                        Object[] os = new Object[2];
                        Auth.PasswordPolicy policy1;
                        Integer minLength;
                        if (currentAuth != null && (policy1 = currentAuth.passwordPolicy) != null) {
                            minLength = policy1.minLength;
                        } else {
                            minLength = null;
                        }
                        os[0] = minLength;
                        if (currentAuth != null) {
                            Auth.PasswordPolicy policy2 = currentAuth.passwordPolicy;
                            if (policy2 != null) {
                                maxLength = policy2.maxLength;
                            }
                        }
                        os[1] = maxLength;
                        String string = resources.getString(R.string.newPasswordValidationFailedLength, os);
                        ValidationViews.showTextValidation(mLengthValidation, fragment.requireContext(), string, R.color.danger_text, 0);
                    }
                    if (d.hasUppercase) {
                        if (ValidationViews.showResValidation(mUpperCaseValidation, fragment.requireContext(), R.string.newPasswordValidationPassedUppercase, R.color.confirmed_text, 1)) {
                            View view = fragment.getView();
                            if (view != null) {
                                view.announceForAccessibility(fragment.getString(R.string.password_requirements_met));
                            }
                        }
                    } else if (newPasswordText.isFocused() && !showErrors) {
                        ValidationViews.showResValidation(mUpperCaseValidation, fragment.requireContext(), R.string.newPasswordValidationUppercase, R.color.med_chrome, 0);
                    } else {
                        ValidationViews.showResValidation(mUpperCaseValidation, fragment.requireContext(), R.string.newPasswordValidationFailedUppercase, R.color.danger_text, 0);
                    }
                    if (d.hasLowercase) {
                        if (ValidationViews.showResValidation(mLowerCaseValidation, fragment.requireContext(), R.string.newPasswordValidationPassedLowercase, R.color.confirmed_text, 1)) {
                            View view = fragment.getView();
                            if (view != null) {
                                view.announceForAccessibility(fragment.getString(R.string.password_requirements_met));
                            }
                        }
                    } else if (newPasswordText.isFocused() && !showErrors) {
                        ValidationViews.showResValidation(mLowerCaseValidation, fragment.requireContext(), R.string.newPasswordValidationLowercase, R.color.med_chrome, 0);
                    } else {
                        ValidationViews.showResValidation(mLowerCaseValidation, fragment.requireContext(), R.string.newPasswordValidationFailedLowercase, R.color.danger_text, 0);
                    }
                    if (d.hasNumber) {
                        if (ValidationViews.showResValidation(mNumberValidation, fragment.requireContext(), R.string.newPasswordValidationPassedNumber, R.color.confirmed_text, 1)) {
                            View view = fragment.getView();
                            if (view != null) {
                                view.announceForAccessibility(fragment.getString(R.string.password_requirements_met));
                            }
                        }
                    } else if (newPasswordText.isFocused() && !showErrors) {
                        ValidationViews.showResValidation(mNumberValidation, fragment.requireContext(), R.string.newPasswordValidationNumber, R.color.med_chrome, 0);
                    } else {
                        ValidationViews.showResValidation(mNumberValidation, fragment.requireContext(), R.string.newPasswordValidationFailedNumber, R.color.danger_text, 0);
                    }
                    if (d.hasSpecial) {
                        if (ValidationViews.showResValidation(mSpecialValidation, fragment.requireContext(), R.string.newPasswordValidationPassedSpecial, R.color.confirmed_text, 1)) {
                            View view = fragment.getView();
                            if (view != null) {
                                view.announceForAccessibility(fragment.requireContext().getString(R.string.password_requirements_met));
                            }
                        }
                    } else if (newPasswordText.isFocused() && !showErrors) {
                        ValidationViews.showResValidation(mSpecialValidation, fragment.requireContext(), R.string.newPasswordValidationSpecial, R.color.med_chrome, 0);
                    } else {
                        ValidationViews.showResValidation(mSpecialValidation, fragment.requireContext(), R.string.newPasswordValidationFailedSpecial, R.color.danger_text, 0);
                    }
                    // The repeat and number-sequence lines use the same three icon strings as
                    // ValidationState Pass, Default and Fail, passed directly to String.format
                    // instead of going through format().
                    TextView repeatingCharacterValidation = b.repeatingCharacterValidation;
                    if (d.noRepeatingCharacters) {
                        Context context = fragment.requireContext();
                        String template = fragment.getString(R.string.new_password_may_not_repeat_a_character);
                        NewPasswordFragment.ValidationState state = NewPasswordFragment.ValidationState.Default;
                        String format = String.format(template, Arrays.copyOf(new Object[]{"\uf00c"}, 1));
                        if (ValidationViews.showTextValidation(repeatingCharacterValidation, context, format, R.color.confirmed_text, 1)) {
                            View view = fragment.getView();
                            if (view != null) {
                                view.announceForAccessibility(fragment.requireContext().getString(R.string.password_requirements_met));
                            }
                        }
                    } else if (newPasswordText.isFocused() && !showErrors) {
                        Context context = fragment.requireContext();
                        String template = fragment.getString(R.string.new_password_may_not_repeat_a_character);
                        NewPasswordFragment.ValidationState state = NewPasswordFragment.ValidationState.Default;
                        String format = String.format(template, Arrays.copyOf(new Object[]{"\u2014"}, 1));
                        ValidationViews.showTextValidation(repeatingCharacterValidation, context, format, R.color.med_chrome, 0);
                    } else {
                        Context context = fragment.requireContext();
                        String template = fragment.getString(R.string.new_password_may_not_repeat_a_character);
                        NewPasswordFragment.ValidationState state = NewPasswordFragment.ValidationState.Default;
                        String format = String.format(template, Arrays.copyOf(new Object[]{"\uf00d"}, 1));
                        ValidationViews.showTextValidation(repeatingCharacterValidation, context, format, R.color.danger_text, 0);
                    }
                    TextView numericSequenceValidation = b.numericSequenceValidation;
                    if (d.noNumberSequence) {
                        Context context = fragment.requireContext();
                        String template = fragment.getString(R.string.new_password_may_not_contain_number_sequences);
                        String format = String.format(template, Arrays.copyOf(new Object[]{"\uf00c"}, 1));
                        if (ValidationViews.showTextValidation(numericSequenceValidation, context, format, R.color.confirmed_text, 1)) {
                            View view = fragment.getView();
                            if (view != null) {
                                view.announceForAccessibility(fragment.requireContext().getString(R.string.password_requirements_met));
                            }
                        }
                    } else if (newPasswordText.isFocused() && !showErrors) {
                        Context context = fragment.requireContext();
                        String template = fragment.getString(R.string.new_password_may_not_contain_number_sequences);
                        String format = String.format(template, Arrays.copyOf(new Object[]{"\u2014"}, 1));
                        ValidationViews.showTextValidation(numericSequenceValidation, context, format, R.color.med_chrome, 0);
                    } else {
                        Context context = fragment.requireContext();
                        String template = fragment.getString(R.string.new_password_may_not_contain_number_sequences);
                        String format = String.format(template, Arrays.copyOf(new Object[]{"\uf00d"}, 1));
                        ValidationViews.showTextValidation(numericSequenceValidation, context, format, R.color.danger_text, 0);
                    }
                } else {
                    // With nothing typed, the length line and the four class lines go back to
                    // their neutral hints; this branch does not touch the repeat and sequence
                    // lines.
                    Resources resources = fragment.getResources();
                    Object[] os = new Object[2];
                    Auth.PasswordPolicy policy1;
                    Integer minLength;
                    if (currentAuth != null && (policy1 = currentAuth.passwordPolicy) != null) {
                        minLength = policy1.minLength;
                    } else {
                        minLength = null;
                    }
                    os[0] = minLength;
                    if (currentAuth != null) {
                        Auth.PasswordPolicy policy2 = currentAuth.passwordPolicy;
                        if (policy2 != null) {
                            maxLength = policy2.maxLength;
                        }
                    }
                    os[1] = maxLength;
                    String string = resources.getString(R.string.newPasswordValidationLength, os);
                    ValidationViews.showTextValidation(mLengthValidation, fragment.requireContext(), string, R.color.med_chrome, 0);
                    ValidationViews.showResValidation(mUpperCaseValidation, fragment.requireContext(), R.string.newPasswordValidationUppercase, R.color.med_chrome, 0);
                    ValidationViews.showResValidation(mLowerCaseValidation, fragment.requireContext(), R.string.newPasswordValidationLowercase, R.color.med_chrome, 0);
                    ValidationViews.showResValidation(mNumberValidation, fragment.requireContext(), R.string.newPasswordValidationNumber, R.color.med_chrome, 0);
                    ValidationViews.showResValidation(mSpecialValidation, fragment.requireContext(), R.string.newPasswordValidationSpecial, R.color.med_chrome, 0);
                }
                // The match line is drawn only when both the new and confirm passwords are
                // non-blank. Otherwise updateConfirmPasswordHint shows the confirm hint or clears
                // the line, depending on focus.
                if (!StringsKt.isBlank(str) & !StringsKt.isBlank(d.confirmPassword)) {
                    boolean passwordsMatch = d.passwordsMatch;
                    TextView mConfirmPasswordValidation = b.mConfirmPasswordValidation;
                    if (passwordsMatch) {
                        ValidationViews.showResValidation(mConfirmPasswordValidation, fragment.requireContext(), R.string.newPasswordValidationPassedConfirm, R.color.confirmed_text, 1);
                    } else {
                        ValidationViews.showResValidation(mConfirmPasswordValidation, fragment.requireContext(), R.string.newPasswordValidationFailedConfirm, R.color.danger_text, 1);
                    }
                } else {
                    fragment.updateConfirmPasswordHint(b);
                }
                boolean oldPasswordOk;
                // Outside DEFAULT mode, a blank old password keeps Done disabled; in DEFAULT mode
                // the old password plays no part in this test.
                if (fragment.mode != NewPasswordMode.DEFAULT && StringsKt.isBlank(emitted.oldPassword)) {
                    oldPasswordOk = false;
                } else {
                    oldPasswordOk = true;
                }
                // Example: in SETTINGS mode with old password "old1", a new password "Abcdef1!"
                // whose emitted flags are all true, and the same confirm text with passwordsMatch
                // true, every term is true and Done is enabled. Clearing the old password makes
                // oldPasswordOk false and disables it again.
                boolean newPasswordOk = !StringsKt.isBlank(emitted.newPassword) & emitted.lengthValid & emitted.hasUppercase & emitted.hasLowercase & emitted.hasNumber & emitted.hasSpecial;
                boolean hasConfirmPassword = !StringsKt.isBlank(emitted.confirmPassword);
                boolean confirmOk = emitted.passwordsMatch & hasConfirmPassword;
                boolean wasEnabled = fragment.doneEnabled;
                boolean enabled = confirmOk & (newPasswordOk & oldPasswordOk);
                fragment.doneEnabled = enabled;
                // The Done-enabled announcement is spoken only on a change from disabled to
                // enabled, not on every emission while Done stays enabled. The menu is then
                // invalidated so onPrepareOptionsMenu applies the new flag.
                if (enabled && enabled != wasEnabled) {
                    View view = fragment.getView();
                    if (view != null) {
                        view.announceForAccessibility(fragment.getString(R.string.done_button_enabled));
                    }
                }
                ((AppCompatActivity) fragment.requireActivity()).invalidateOptionsMenu();
                return Unit.INSTANCE;
            }
        });
        // The same container receives every later subscription in this method, so one clear in
        // onPause ends them all.
        CompositeDisposable compositeDisposable = this.resumeDisposables;
        compositeDisposable.add(stateObserver);
        // View-model events lead to sign-out or navigation after a completed change, or to a
        // dialog after an error.
        Observable viewModelEvents = getViewModel().events.subscribeOn(background).observeOn(AndroidSchedulers.mainThread());
        compositeDisposable.add(SubscribersKt.subscribeBy(viewModelEvents, new Function1() {
            @Override
            public Object invoke(Object o) {
                VaultEnterpriseApp.Companion companion = VaultEnterpriseApp.Companion;
                return Unit.INSTANCE;
            }
        }, () -> Unit.INSTANCE, new Function1() {
            @Override
            public Object invoke(Object o) {
                ViewModelEvent event = (ViewModelEvent) o;
                boolean changed = event instanceof PasswordChanged;
                NewPasswordFragment fragment = NewPasswordFragment.this;
                // A completed change or reset signs the user out in SETTINGS mode. In other
                // modes the user goes on. Event types not listed below are ignored.
                if (changed || event instanceof PasswordReset) {
                    if (fragment.mode == NewPasswordMode.SETTINGS) {
                        SignOutManager manager = fragment.signOutManager;
                        manager.signOut();
                    } else {
                        fragment.continueAfterChange();
                    }
                } else if (event instanceof GenericError || event instanceof UnexpectedError) {
                    // GenericError, UnexpectedError and ViewModelEvent.GeneralError all end in the
                    // same generic error dialog.
                    Dialogs.showGenericError((AppCompatActivity) fragment.requireActivity());
                } else if (event instanceof M14Error) {
                    // The M14Error, requirements, history and M8Error alerts differ only in their
                    // subtitle string; all use the error title and the same trailing flags value.
                    Dialogs.showAlert((AppCompatActivity) fragment.requireActivity(),
                            new AlertConfig(Integer.valueOf(R.string.error), null,
                                    Integer.valueOf(R.string.baseAlertDialogM14Subtitle),
                                    null, null, null, null, null, false, null, null, 262138), new ActivityHelper());
                } else if (event instanceof PasswordRequirementsError) {
                    Dialogs.showAlert((AppCompatActivity) fragment.requireActivity(),
                            new AlertConfig(Integer.valueOf(R.string.error), null,
                                    Integer.valueOf(R.string.baseAlertDialogDoesNotMeetPasswordRequirements),
                                    null, null, null, null, null, false, null, null, 262138), new ActivityHelper());
                } else if (event instanceof PasswordHistoryError) {
                    Dialogs.showAlert((AppCompatActivity) fragment.requireActivity(),
                            new AlertConfig(Integer.valueOf(R.string.error), null,
                                    Integer.valueOf(R.string.basealertDialogDoesNotMeetPasswordHistoryRequirements),
                                    null, null, null, null, null, false, null, null, 262138), new ActivityHelper());
                } else if (event instanceof M8Error) {
                    Dialogs.showAlert((AppCompatActivity) fragment.requireActivity(),
                            new AlertConfig(Integer.valueOf(R.string.error), null,
                                    Integer.valueOf(R.string.baseAlertDialogM8Subtitle), null,
                                    null, null, null, null, false, null, null, 262138), new ActivityHelper());
                } else if (event instanceof NoConnectionEvent) {
                    Dialogs.showNoConnection((AppCompatActivity) fragment.requireActivity(), null);
                } else if (event instanceof ViewModelEvent.GeneralError) {
                    Dialogs.showGenericError((AppCompatActivity) fragment.requireActivity());
                }
                return Unit.INSTANCE;
            }
        }));
        // The subject is created lazily, as with the state subject. ShowLoading from the Done flow
        // reaches the screen only through this subject.
        BaseViewModel uiEventOwner = getViewModel();
        Subject uiEvents = uiEventOwner.uiEvents;
        if (uiEvents == null) {
            uiEvents = PublishSubject.create();
            uiEventOwner.uiEvents = uiEvents;
        }
        Observable uiEventStream = uiEvents.subscribeOn(background).observeOn(AndroidSchedulers.mainThread());
        compositeDisposable.add(SubscribersKt.subscribeBy(uiEventStream, new Function1() {
            @Override
            public Object invoke(Object o) {
                VaultEnterpriseApp.Companion companion = VaultEnterpriseApp.Companion;
                return Unit.INSTANCE;
            }
        }, () -> Unit.INSTANCE, new Function1() {
            @Override
            public Object invoke(Object o) {
                UiEvent event = (UiEvent) o;
                int i = NewPasswordFragment.DEFAULT_ARG;
                NewPasswordFragment fragment = NewPasswordFragment.this;
                // Every UI event, NoOp included, first takes focus away from the three fields.
                // Lines whose look depends on isFocused then show failed texts instead of neutral
                // hints at the next redraw.
                try {
                    FragmentNewPasswordBinding b = fragment.binding;
                    b.mOldPasswordText.clearFocus();
                    b.mNewPasswordText.clearFocus();
                    b.mConfirmPasswordText.clearFocus();
                } catch (Exception e) {
                    // the views may already be gone
                }
                if (!(event instanceof UiEvent.NoOp)) {
                    // The task is moved to the back first, and then ActivityHelper opens the
                    // event's target.
                    if (event instanceof UiEvent.MoveToBack) {
                        ((AppCompatActivity) fragment.requireActivity()).moveTaskToBack(true);
                        ActivityHelper.open((AppCompatActivity) fragment.requireActivity(), ((UiEvent.MoveToBack) event).target);
                    } else if (event instanceof UiEvent.UserUpdated) {
                        // Duration 0 is Toast.LENGTH_SHORT; after the toast the screen leaves with
                        // navigateUp.
                        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.user_updated), 0).show();
                        NavHostFragment.findNavController(fragment).navigateUp();
                    } else if (event instanceof UiEvent.ShowLoading) {
                        FragmentNewPasswordBinding b = fragment.binding;
                        // The loading overlay is shown with 0 (VISIBLE) and hidden below with 8
                        // (GONE).
                        b.mLoading.setVisibility(0);
                    } else if (event instanceof UiEvent.HideLoading) {
                        FragmentNewPasswordBinding b = fragment.binding;
                        b.mLoading.setVisibility(8);
                    }
                }
                return Unit.INSTANCE;
            }
        }));
        // The listeners below capture this binding. They run only while subscribed, and that ends
        // in onPause, before the binding is dropped.
        final FragmentNewPasswordBinding b = this.binding;
        CheckBox checkBox = b.mShowPassword;
        // checkedChanges emits the current checked state as soon as it is subscribed, so the
        // masking of the three fields is applied again on every resume.
        Observable checkedChanges = RxCompoundButton.checkedChanges(checkBox);
        ConsumerAdapter showPasswordConsumer = new ConsumerAdapter(2, new Function1() {
            @Override
            public Object invoke(Object o) {
                Boolean bool = (Boolean) o;
                TextView oldPasswordView = b.mOldPasswordText;
                // Checked removes the transformation so the text shows in plain form; unchecked
                // masks each of the three fields with its own new PasswordTransformationMethod.
                oldPasswordView.setTransformationMethod(bool.booleanValue() ? null : new PasswordTransformationMethod());
                PasswordTransformationMethod method = bool.booleanValue() ? null : new PasswordTransformationMethod();
                TextInputEditText textInputEditText2 = b.mNewPasswordText;
                textInputEditText2.setTransformationMethod(method);
                PasswordTransformationMethod method1 = !bool.booleanValue() ? new PasswordTransformationMethod() : null;
                TextInputEditText textInputEditText3 = b.mConfirmPasswordText;
                textInputEditText3.setTransformationMethod(method1);
                TextInputEditText textInputEditText = b.mOldPasswordText;
                // Changing the transformation can move the caret, so each caret is put back after
                // the last character of its field.
                textInputEditText.setSelection(String.valueOf(textInputEditText.getText()).length());
                textInputEditText2.setSelection(String.valueOf(textInputEditText2.getText()).length());
                textInputEditText3.setSelection(String.valueOf(textInputEditText3.getText()).length());
                if (bool) {
                    // 524433 is 0x80091: InputType.TYPE_CLASS_TEXT with
                    // TYPE_TEXT_FLAG_NO_SUGGESTIONS plus TYPE_TEXT_VARIATION_VISIBLE_PASSWORD. It
                    // is used while the text is shown in plain form. 129 is TYPE_CLASS_TEXT with
                    // TYPE_TEXT_VARIATION_PASSWORD and is used while the text is masked.
                    textInputEditText.setInputType(524433);
                    textInputEditText2.setInputType(524433);
                    textInputEditText3.setInputType(524433);
                } else {
                    textInputEditText.setInputType(129);
                    textInputEditText2.setInputType(129);
                    textInputEditText3.setInputType(129);
                }
                return Unit.INSTANCE;
            }
        });
        // ON_ERROR_MISSING passes any error from these view streams to RxJava's global error
        // handler; EMPTY_ACTION ignores completion.
        Consumer<Throwable> onErrorMissing = Functions.ON_ERROR_MISSING;
        Action emptyAction = Functions.EMPTY_ACTION;
        compositeDisposable.add(checkedChanges.subscribe(showPasswordConsumer, onErrorMissing, emptyAction));
        // Errors must be enabled on the layout for setError to show anything. Each field clears
        // its own error just before its text changes.
        b.mOldPassword.setErrorEnabled(true);
        TextInputEditText textInputEditText = b.mOldPasswordText;
        Observable oldPasswordEdits = RxTextView.beforeTextChangeEvents(textInputEditText);
        compositeDisposable.add(oldPasswordEdits.subscribe(new ErrorResetConsumer(1, new Function1() {
            @Override
            public Object invoke(Object o) {
                TextViewBeforeTextChangeEvent event = (TextViewBeforeTextChangeEvent) o;
                b.mOldPassword.setError(null);
                return Unit.INSTANCE;
            }
        }), onErrorMissing, emptyAction));
        // After each edit of the old password, the state receives the typed text and whether it
        // equals the stored credential password. The comparison uses an empty string when there is
        // no auth, no credentials or no password.
        Observable oldPasswordChanges = RxTextView.afterTextChangeEvents(textInputEditText);
        compositeDisposable.add(oldPasswordChanges.subscribe(new TextChangeConsumer(2, new Function1() {
            @Override
            public Object invoke(Object o) {
                TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) o;
                int i = NewPasswordFragment.DEFAULT_ARG;
                BaseViewModel stateHolder = getViewModel();
                String text = String.valueOf(event.getEditable());
                NewPasswordViewModel.State current = (NewPasswordViewModel.State) stateHolder.currentState;
                Auth auth = current.auth;
                Auth.Credentials credentials;
                String storedPassword;
                if (auth == null || (credentials = auth.credentials) == null || (storedPassword = credentials.password) == null) {
                    storedPassword = "";
                }
                stateHolder.setState(NewPasswordViewModel.State.copy(current, text, null, null, Objects.equals(text, storedPassword), false, false, false, false, false, false,
                        false, false, false, false, false, null, 65526));
                return Unit.INSTANCE;
            }
        }), onErrorMissing, emptyAction));
        b.mNewPassword.setErrorEnabled(true);
        TextInputEditText textInputEditText2 = b.mNewPasswordText;
        Observable newPasswordEdits = RxTextView.beforeTextChangeEvents(textInputEditText2);
        compositeDisposable.add(newPasswordEdits.subscribe(new ErrorClearConsumer(2, new Function1() {
            @Override
            public Object invoke(Object o) {
                TextViewBeforeTextChangeEvent event = (TextViewBeforeTextChangeEvent) o;
                b.mNewPassword.setError(null);
                return Unit.INSTANCE;
            }
        }), onErrorMissing, emptyAction));
        Observable newPasswordChanges = RxTextView.afterTextChangeEvents(textInputEditText2);
        // Each edit of the new password goes through updateNewPassword with false as the second
        // argument; the state observer then redraws the rules from the resulting state.
        compositeDisposable.add(newPasswordChanges.subscribe(new TextReceiver(2, new Function1() {
            @Override
            public Object invoke(Object o) {
                TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) o;
                int i = NewPasswordFragment.DEFAULT_ARG;
                getViewModel().updateNewPassword(String.valueOf(event.getEditable()), false);
                return Unit.INSTANCE;
            }
        }), onErrorMissing, emptyAction));
        textInputEditText2.setOnEditorActionListener(new NewPasswordEditorActionListener(this, b));
        b.mConfirmPassword.setErrorEnabled(true);
        TextInputEditText textInputEditText3 = b.mConfirmPasswordText;
        // Gaining focus shows the confirm hint at once; losing focus leaves the line as it is
        // until the next state redraw.
        Observable confirmFocusChanges = RxView.focusChanges(textInputEditText3);
        compositeDisposable.add(confirmFocusChanges.subscribe(new FocusConsumer(2, new Function1() {
            @Override
            public Object invoke(Object o) {
                Boolean bool = (Boolean) o;
                if (bool) {
                    int i = NewPasswordFragment.DEFAULT_ARG;
                    updateConfirmPasswordHint(b);
                }
                return Unit.INSTANCE;
            }
        }), onErrorMissing, emptyAction));
        Observable confirmEdits = RxTextView.beforeTextChangeEvents(textInputEditText3);
        compositeDisposable.add(confirmEdits.subscribe(new ConfirmErrorResetConsumer(1, new Function1() {
            @Override
            public Object invoke(Object o) {
                TextViewBeforeTextChangeEvent event = (TextViewBeforeTextChangeEvent) o;
                b.mConfirmPassword.setError(null);
                return Unit.INSTANCE;
            }
        }), onErrorMissing, emptyAction));
        Observable confirmChanges = RxTextView.afterTextChangeEvents(textInputEditText3);
        // Each confirm edit stores the text and whether it equals the state's current newPassword.
        // Example: with new password "Abc1!", the confirm text "Abc1" gives false, and typing one
        // more "!" gives true.
        compositeDisposable.add(confirmChanges.subscribe(new ConfirmTextConsumer(2, new Function1() {
            @Override
            public Object invoke(Object o) {
                TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) o;
                int i = NewPasswordFragment.DEFAULT_ARG;
                BaseViewModel stateHolder = getViewModel();
                String text = String.valueOf(event.getEditable());
                NewPasswordViewModel.State current = (NewPasswordViewModel.State) stateHolder.currentState;
                stateHolder.setState(NewPasswordViewModel.State.copy(current, null, null, text, false, false, false, false, false, false, false, false, false,
                        false, Objects.equals(current.newPassword, text), false, null, 57339));
                return Unit.INSTANCE;
            }
        }), onErrorMissing, emptyAction));
    }

    /**
     * Loads the stored authorizations again, separately from the view model's load, and uses the
     * first one to set the first rule texts, the old-password field and an accessibility
     * description. The toolbar is installed as the action bar at the end.
     */
    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        // Limits the old-password setup and its announcement to one run for this view.
        final BooleanRef announced = new BooleanRef();
        AuthenticationUtil authUtil = this.authenticationUtil;
        Single auths = authUtil.authorizationRepository.authorizationDao.getAll().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Function1 onAuths = new Function1() {
            @Override
            public Object invoke(Object o) {
                List list = (List) o;
                // Only the first stored authorization is used. When Auth.of yields null, as with
                // an empty list, none of the setup below happens.
                Auth auth = Auth.of((Authorization) CollectionsKt.firstOrNull(list));
                if (auth != null) {
                    NewPasswordFragment fragment = NewPasswordFragment.this;
                    FragmentNewPasswordBinding b = fragment.binding;
                    Resources resources = fragment.getResources();
                    Object[] os = new Object[2];
                    Auth.PasswordPolicy policy = auth.passwordPolicy;
                    // The length line is filled with the policy's minimum and maximum, and the
                    // repeat and sequence lines start with the Default look.
                    os[0] = policy.minLength;
                    os[1] = policy.maxLength;
                    String string = resources.getString(R.string.newPasswordValidationLength, os);
                    b.mLengthValidation.setText(string);
                    FragmentNewPasswordBinding b1 = fragment.binding;
                    ValidationState state = ValidationState.Default;
                    String numberSequenceText = state.format(fragment.requireContext(), R.string.new_password_may_not_contain_number_sequences);
                    b1.numericSequenceValidation.setText(numberSequenceText);
                    FragmentNewPasswordBinding b2 = fragment.binding;
                    String repeatText = state.format(fragment.requireContext(), R.string.new_password_may_not_repeat_a_character);
                    b2.repeatingCharacterValidation.setText(repeatText);
                    if (!announced.element) {
                        FragmentNewPasswordBinding b3 = fragment.binding;
                        boolean temporaryPassword = auth.temporaryPassword;
                        int visibility;
                        // A temporary password hides the old-password field (GONE) and speaks the
                        // general instructions; otherwise the field is shown and the user is asked
                        // for the old password.
                        if (temporaryPassword) {
                            view.announceForAccessibility(fragment.getString(R.string.new_password_instructions));
                            visibility = 8;
                        } else {
                            view.announceForAccessibility(fragment.getString(R.string.enter_your_old_password));
                            visibility = 0;
                        }
                        b3.mOldPassword.setVisibility(visibility);
                        announced.element = true;
                    }
                    FragmentNewPasswordBinding b4 = fragment.binding;
                    // The delegate is built for the new-password layout but set on its text field,
                    // so screen readers get the requirement list when they reach the field itself.
                    TextInputLayout.AccessibilityDelegate delegate = new TextInputLayout.AccessibilityDelegate(b4.mNewPassword) {
                        @Override
                        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat node) {
                            super.onInitializeAccessibilityNodeInfo(host, node);
                            AccessibilityNodeInfo info = node.unwrap();
                            // The description is built only when none is set; an existing one is
                            // written back unchanged.
                            CharSequence charSequence = info.getExtras().getCharSequence("AccessibilityNodeInfo.roleDescription");
                            if (charSequence == null) {
                                int i = NewPasswordFragment.DEFAULT_ARG;
                                NewPasswordFragment owner = NewPasswordFragment.this;
                                NewPasswordViewModel.State current = (NewPasswordViewModel.State) owner.getViewModel().currentState;
                                // The text comes from the view model's current auth, not from the
                                // auth loaded above. When there is no auth yet, the description is
                                // empty.
                                if (current.auth == null) {
                                    charSequence = "";
                                } else {
                                    // Example: a policy that requires uppercase and a number gives
                                    // the header, the length line, the uppercase line and the
                                    // number line, each ending in a newline. The special-character
                                    // line, when required, is the only one added without a
                                    // trailing newline.
                                    StringBuilder builder = new StringBuilder(owner.getString(R.string.password_requirements) + "\n");
                                    String[] lines = new String[1];
                                    Object[] lengthArgs = new Object[2];
                                    Auth currentAuth = current.auth;
                                    Auth.PasswordPolicy currentPolicy = currentAuth.passwordPolicy;
                                    lengthArgs[0] = currentPolicy.minLength;
                                    lengthArgs[1] = currentPolicy.maxLength;
                                    lines[0] = owner.getResources().getString(R.string.newPasswordValidationLength, lengthArgs) + "\n";
                                    ArrayList list = new ArrayList(Arrays.asList(lines));
                                    if (currentPolicy.requiresUppercase) {
                                        list.add(owner.getString(R.string.newPasswordValidationUppercase) + "\n");
                                    }
                                    if (currentPolicy.requiresLowercase) {
                                        list.add(owner.getString(R.string.newPasswordValidationLowercase) + "\n");
                                    }
                                    if (currentPolicy.requiresNumber) {
                                        list.add(owner.getString(R.string.newPasswordValidationNumber) + "\n");
                                    }
                                    if (currentPolicy.requiresSpecial) {
                                        String special = owner.getString(R.string.newPasswordValidationSpecial);
                                        list.add(special);
                                    }
                                    Iterator iterator = list.iterator();
                                    while (iterator.hasNext()) {
                                        builder.append((String) iterator.next());
                                    }
                                    charSequence = builder.toString();
                                }
                            }
                            // The text is stored in the node's extras under the key that AndroidX
                            // uses for role descriptions, so screen readers announce it as the
                            // field's role.
                            info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", charSequence);
                        }
                    };
                    FragmentNewPasswordBinding b5 = fragment.binding;
                    ViewCompat.setAccessibilityDelegate(b5.mNewPasswordText, delegate);
                }
                return Unit.INSTANCE;
            }
        };
        SuccessConsumerAdapter consumer = new SuccessConsumerAdapter(1, onAuths);
        // The work runs in doOnSuccess and the subscriber ignores the value; a load error goes to
        // RxJava's global error handler. Because it is held in resumeDisposables, this load is
        // cancelled if the screen pauses before it completes.
        Disposable disposable = auths.doOnSuccess(consumer).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);
        CompositeDisposable compositeDisposable = this.resumeDisposables;
        compositeDisposable.add(disposable);
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        FragmentNewPasswordBinding b = this.binding;
        // Installing the toolbar as the action bar puts the menu from onCreateOptionsMenu and the
        // home item on screen.
        activity.setSupportActionBar(b.mToolbar);
    }

    /**
     * After a change outside the settings: on to the terms of use when the sign-in still has to
     * accept them, else to the locks.
     */
    public final void continueAfterChange() {
        // sendToTOU is read when the completion event arrives, so the target depends on the state
        // at that moment.
        NewPasswordViewModel.State state = (NewPasswordViewModel.State) getViewModel().currentState;
        navigate(state.sendToTOU ? NewPasswordFragmentDirections.Companion.actionNewPasswordFragmentToTermsOfUseFragment()
                : NewPasswordFragmentDirections.Companion.actionNewPasswordFragmentToLocksListFragment());
    }

    /**
     * The first call creates or fetches the view model through the lazy holder, and later calls
     * return the same instance. Calling it before the fragment is attached fails, because the
     * store comes from the fragment.
     */
    public final NewPasswordViewModel getViewModel() {
        return (NewPasswordViewModel) viewModel.getValue();
    }

    /**
     * Called from the state observer when either password is blank and from the confirm field's
     * focus listener. With focus it shows the confirm hint; without focus it passes no text
     * resource for the line.
     */
    public final void updateConfirmPasswordHint(FragmentNewPasswordBinding b) {
        boolean hasFocus = b.mConfirmPasswordText.hasFocus();
        TextView textView = b.mConfirmPasswordValidation;
        if (hasFocus) {
            ValidationViews.showResValidation(textView, requireContext(), R.string.newPasswordValidationConfirm, R.color.med_chrome, 1);
        } else {
            ValidationViews.showResValidation(textView, requireContext(), null, R.color.med_chrome, 1);
        }
    }
}
