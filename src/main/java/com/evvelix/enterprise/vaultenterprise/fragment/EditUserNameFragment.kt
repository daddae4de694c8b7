package com.evvelix.enterprise.vaultenterprise.fragment

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ExpandableListView
import android.widget.Toast

import androidx.fragment.app.activityViewModels

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp
import com.evvelix.enterprise.vaultenterprise.activity.MainNavHostActivity
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLError
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLView
import com.evvelix.enterprise.vaultenterprise.viewmodel.users.UsersViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import common.IntegrityClassLookup
import common.IntegrityMismatch
import common.InviteUserSetNameBinding
import common.ReportClassLookup
import common.showAlertMessageDialog
import common.showNetworkErrorDialog
import common.toEditUserRequest

class EditUserNameFragment : MLView() {

    private var _binding: InviteUserSetNameBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView. Reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private var _mainActivity: MainNavHostActivity? = null
    private val mainActivity get() = _mainActivity!!
    /**
     * While true, the save menu item is disabled so the same request cannot be sent twice.
     */
    private var inProgress = false
    private val usersViewModel: UsersViewModel by activityViewModels()

    //************ Activity Lifecycle methods ************//

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Integrity checks: two values of a cached checker object are compared and a mismatch is reported
        val firstCheckTime = (IntegrityClassLookup.lookup(TextUtils.indexOf("", "", 0) + 3,
            TextUtils.indexOf("", "", 0).toChar(), 109 - Color.green(0)) as Class<*>).getField("write").getLong(null)
        run firstCheck@{
            val firstChecker: Any?
            if (firstCheckTime != -1L && firstCheckTime + 1967L >= SystemClock.elapsedRealtime()) {
                val classId = Color.alpha(0) + 3
                val classKey = View.MeasureSpec.getMode(0).toChar()
                val complexToFloat = TypedValue.complexToFloat(0)
                firstChecker = (IntegrityClassLookup.lookup(classId, classKey,
                    109 - complexToFloat.compareTo(0.0f)) as Class<*>).getField("read").get(null)
            } else {
                val contextSeed = (-firstNameTable[8]).toByte()
                val contextShift = contextSeed
                val contextClass = Class.forName(decodeFirstTableName(contextSeed, contextShift.toInt(), contextShift.toShort()))
                val methodSeed = (firstNameTable[8] + 1).toByte()
                val methodShift = methodSeed
                var context = contextClass.getMethod(decodeFirstTableName(methodSeed, methodShift.toInt(), methodShift.toShort()))
                    .invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    // Without an application context no checker can be built, so only this first
                    // check is skipped and onCreate carries on to the second one.
                    return@firstCheck
                }
                val signature = try {
                    val checkerSeed = (secondNameTable[5] - 1).toByte()
                    val checkerShift = secondNameTable[5]
                    val checkerClass = Class.forName(decodeSecondTableName(checkerSeed.toShort(), checkerShift.toInt(),
                        (checkerShift - 1).toByte().toShort()))
                    val nameSeed = (secondNameTable[5] - 1).toByte()
                    checkerClass.getMethod(decodeSecondTableName(nameSeed.toShort(), nameSeed.toInt(),
                        secondNameTable[5].toShort()), Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    // Reflective calls wrap any failure in an exception whose cause is the real
                    // error, so the cause is rethrown where there is one.
                    throw e.cause ?: e
                }
                // The checker is created from the application context and the value that was just
                // obtained for this fragment.
                firstChecker = try {
                    (IntegrityClassLookup.lookup(AndroidCharacter.getMirror('0').code - 45,
                        (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                        108 - android.os.Process.getGidForName("")) as Class<*>)
                        .getMethod("MediaBrowserCompat\$CustomActionResultReceiver", Context::class.java, Int::class.javaPrimitiveType)
                        .invoke(null, context, signature)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val readClassId = TextUtils.indexOf("", '0', 0) + 4
                val maxVolume = AudioTrack.getMaxVolume()
                (IntegrityClassLookup.lookup(readClassId, (1 - maxVolume.compareTo(0.0f)).toChar(),
                    (ViewConfiguration.getPressedStateDuration() shr 16) + 109) as Class<*>).getField("read").set(null, firstChecker)
                val checkTime = SystemClock.elapsedRealtime()
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val minVolume = AudioTrack.getMinVolume()
                (IntegrityClassLookup.lookup(scrollFriction.compareTo(0.0f) + 2, minVolume.compareTo(0.0f).toChar(),
                    View.MeasureSpec.getMode(0) + 109) as Class<*>).getField("write").set(null, checkTime)
            }
            val expected = try {
                val classId = View.resolveSize(0, 0) + 15
                val classKey = (4634 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar()
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                (IntegrityClassLookup.lookup(classId, classKey, packedPositionForChild.compareTo(0L) + 219) as Class<*>)
                    .getMethod("read").invoke(firstChecker) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val actual = try {
                (IntegrityClassLookup.lookup(14 - TextUtils.lastIndexOf("", '0', 0, 0),
                    (TextUtils.lastIndexOf("", '0') + 4635).toChar(), TextUtils.lastIndexOf("", '0') + 219) as Class<*>)
                    .getMethod("RemoteActionCompatParcelizer").invoke(firstChecker) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Differing values are reported but never stop the fragment from being created.
            if (actual != expected) {
                val mismatch = IntegrityMismatch(actual, expected, 128)
                // Keeps only the upper 32 bits of the mismatch code and tags them in bits 33 and
                // 35. For example, a code of 0x0000000500000000 gives 0xa00000005.
                val reportCode = ((mismatch.code() shr 32) and 0xffffffffL) or 0xa00000000L
                val reporter = try {
                    (ReportClassLookup.lookup(Gravity.getAbsoluteGravity(0, 0) + 33,
                        (MotionEvent.axisFromString("") + 1).toChar(), TextUtils.getOffsetBefore("", 0) + 10) as Class<*>)
                        .getMethod("read").invoke(null)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val details = mismatch.details
                try {
                    (ReportClassLookup.lookup((ViewConfiguration.getTouchSlop() shr 8) + 10,
                        (65244 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                        23 - (ViewConfiguration.getWindowTouchSlop() shr 8)) as Class<*>)
                        .getMethod("read", Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, List::class.java, String::class.java)
                        .invoke(reporter, 1679323590, reportCode, details, null)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }
        val secondCheckTime = (IntegrityClassLookup.lookup(3 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
            (35264 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
            112 - View.MeasureSpec.makeMeasureSpec(0, 0)) as Class<*>).getField("IconCompatParcelizer").getLong(null)
        val secondChecker: Any?
        if (secondCheckTime != -1L && secondCheckTime + 1947L >= SystemClock.elapsedRealtime()) {
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val classId = 4 - globalActionKeyTimeout.compareTo(0L)
            val classKey = (35265 - TextUtils.indexOf("", "")).toChar()
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            secondChecker = (IntegrityClassLookup.lookup(classId, classKey,
                packedPositionForGroup.compareTo(0L) + 112) as Class<*>).getField("write").get(null)
        } else {
            val contextSeed = (-firstNameTable[8]).toByte()
            val contextShift = contextSeed
            val contextClass = Class.forName(decodeFirstTableName(contextSeed, contextShift.toInt(), contextShift.toShort()))
            val methodSeed = (firstNameTable[8] + 1).toByte()
            val methodShift = methodSeed
            var context = contextClass.getMethod(decodeFirstTableName(methodSeed, methodShift.toInt(), methodShift.toShort()))
                .invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // Returning early must still call super.onCreate, or the fragment fails with
            // SuperNotCalledException. The options menu is still enabled on this path.
            if (context == null) {
                super.onCreate(savedInstanceState)
                setHasOptionsMenu(true)
                return
            }
            val signature = try {
                val checkerSeed = (secondNameTable[5] - 1).toByte()
                val checkerShift = secondNameTable[5]
                val checkerClass = Class.forName(decodeSecondTableName(checkerSeed.toShort(), checkerShift.toInt(),
                    (checkerShift - 1).toByte().toShort()))
                val nameSeed = (secondNameTable[5] - 1).toByte()
                checkerClass.getMethod(decodeSecondTableName(nameSeed.toShort(), nameSeed.toInt(),
                    secondNameTable[5].toShort()), Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            secondChecker = try {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val classId = elapsedRealtime.compareTo(0L) + 2
                val classKey = (35264 - TextUtils.lastIndexOf("", '0')).toChar()
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                (IntegrityClassLookup.lookup(classId, classKey, 113 - elapsedRealtimeNanos.compareTo(0L)) as Class<*>)
                    .getMethod("IconCompatParcelizer", Context::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    .invoke(null, context, signature, 1)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            (IntegrityClassLookup.lookup((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 3,
                (View.resolveSize(0, 0) + 35265).toChar(), View.getDefaultSize(0, 0) + 112) as Class<*>)
                .getField("write").set(null, secondChecker)
            val checkTime = SystemClock.elapsedRealtime()
            (IntegrityClassLookup.lookup(Color.green(0) + 3, (35265 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(),
                ExpandableListView.getPackedPositionType(0L) + 112) as Class<*>)
                .getField("IconCompatParcelizer").set(null, checkTime)
        }
        val expected = try {
            (IntegrityClassLookup.lookup(View.resolveSizeAndState(0, 0, 0) + 8,
                ((ViewConfiguration.getTapTimeout() shr 16) + 43648).toChar(),
                199 - ExpandableListView.getPackedPositionChild(0L)) as Class<*>)
                .getMethod("IconCompatParcelizer").invoke(secondChecker) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val actual = try {
            val minVolume = AudioTrack.getMinVolume()
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            (IntegrityClassLookup.lookup(8 - minVolume.compareTo(0.0f),
                (complexToFraction.compareTo(0.0f) + 43648).toChar(), Color.blue(0) + 200) as Class<*>)
                .getMethod("RemoteActionCompatParcelizer").invoke(secondChecker) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        if (actual != expected) {
            val mismatch = IntegrityMismatch(actual, expected, 64)
            // Uses the same 32-bit extraction as the first check, but tags the result with
            // 0x800000000 so the two reports can be told apart.
            val reportCode = ((mismatch.code() shr 32) and 0xffffffffL) or 0x800000000L
            val reporter = try {
                val classId = 33 - TextUtils.getCapsMode("", 0, 0)
                val scrollFriction = ViewConfiguration.getScrollFriction()
                (ReportClassLookup.lookup(classId, (1 - scrollFriction.compareTo(0.0f)).toChar(),
                    Color.alpha(0) + 10) as Class<*>).getMethod("read").invoke(null)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val details = mismatch.details
            try {
                (ReportClassLookup.lookup(10 - (KeyEvent.getMaxKeyCode() shr 16),
                    (65244 - Gravity.getAbsoluteGravity(0, 0)).toChar(), TextUtils.getCapsMode("", 0, 0) + 23) as Class<*>)
                    .getMethod("read", Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, List::class.java, String::class.java)
                    .invoke(reporter, 1679323590, reportCode, details, null)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // This is reached whether or not either check found a mismatch.
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is stored before any view access, because every later view access goes
        // through it.
        _binding = InviteUserSetNameBinding.inflate(inflater, container)
        // Throws ClassCastException if the fragment is hosted by any other activity.
        _mainActivity = activity as MainNavHostActivity

        mainActivity.setSupportActionBar(binding.toolbar)
        mainActivity.supportActionBar?.RemoteActionCompatParcelizer(true)
        binding.toolbar.title = resources.getString(com.evvelix.enterprise.vaultenterprise.R.string.edit_user)
        binding.toolbarSubtitle.text = resources.getString(com.evvelix.enterprise.vaultenterprise.R.string.user_name)
        //Set first/last name if we have a selected user
        usersViewModel.selectedUserState.item?.let { user ->
            binding.firstNameTxt.setText(user.firstName ?: "")
            binding.lastNameTxt.setText(user.lastName ?: "")
        }

        return binding.root
    }
    override fun onStart() {
        super.onStart()
        observe()
    }
    /**
     * Handles the latest event from usersViewModel and resets it.
     */
    private fun checkEvents() {
        usersViewModel.events.apply {
            val event = userEventType
            userEventType = UsersViewModel.UserEventType.NONE
            if(event != null){
                when(event){
                    UsersViewModel.UserEventType.USER_UPDATED -> {
                        Toast.makeText(requireActivity() as Context, getString(com.evvelix.enterprise.vaultenterprise.R.string.edit_user_toast), Toast.LENGTH_LONG).show()
                        hideProgress()
                        // Leaves the screen only after a successful update. The progress indicator
                        // is hidden first, while the binding is still valid.
                        mainActivity.onBackPressed()
                    }
                    else -> {

                    }
                }
            }
        }
    }
    /**
     * Handles observing both the events and errors for the userViewModel.
     */
    private fun observe() {
        var eventSubject = usersViewModel.userEventSuccessSubject
        // The subject is created once and stored on the shared view model, so the fragment and the
        // view model use the same instance.
        if (eventSubject == null) {
            eventSubject = PublishSubject.create()
            usersViewModel.userEventSuccessSubject = eventSubject
        }
        eventSubject.subscribeOn(Schedulers.write())
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = {
                VaultEnterpriseApp.report(it)
            }, onNext = {
                checkEvents()
            }).also{
                viewDisposables.RemoteActionCompatParcelizer(it)
            }

        usersViewModel.mlErrorSubject.subscribeOn(Schedulers.write())
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = {
                it.printStackTrace()
            }, onNext = {
                hideProgress()
                if(it is MLError.Network){
                    mainActivity.showNetworkErrorDialog(null)
                }else{
                    mainActivity.showAlertMessageDialog()
                }
            }).also{
                viewDisposables.RemoteActionCompatParcelizer(it)
            }
        // Pressing Done on the last field saves the names. Returning false leaves the action
        // unconsumed, so the default editor handling still runs.
        binding.lastNameTxt.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                sendNewUserName()
            }
            return@setOnEditorActionListener false
        }
        binding.firstNameTxt.requestFocus()
    }
    private fun resetMenuEnabled(menu: Menu) {
        // findItem returns null if this menu does not contain the save item.
        menu.findItem(com.evvelix.enterprise.vaultenterprise.R.id.user_item_save).apply {
            if (this != null) {
                // Called from onPrepareOptionsMenu, so toggling inProgress only takes effect after
                // the menu is invalidated.
                isEnabled = !inProgress
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This repeats the call made in onCreate, so the menu is also enabled on the path where
        // onCreate returns early.
        setHasOptionsMenu(true)
        mainActivity.showSoftKeyboard(binding.firstNameTxt)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(com.evvelix.enterprise.vaultenterprise.R.menu.menu_edit_user, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun sendNewUserName(){
        showProgress()
        val newFirstName = binding.firstNameTxt.text.toString()
        val newLastName = binding.lastNameTxt.text.toString()
        // Any exception, including a missing selected user or a null request, undoes the progress
        // state and shows a generic alert.
        try {
            // A blank field is sent as null rather than as text. For example, "  " becomes null,
            // while " Ann" is sent unchanged.
            usersViewModel.editUser(usersViewModel.selectedUserState.item!!.toEditUserRequest()!!.copy(firstName = if(!newFirstName.isBlank()) newFirstName else null, lastName = if(!newLastName.isBlank()) newLastName else null))
        }catch (ex: Exception){
            hideProgress()
            mainActivity.showAlertMessageDialog()
        }
    }
    private fun showProgress() {
        // invalidateOptionsMenu triggers onPrepareOptionsMenu, which disables save while a request
        // is running.
        inProgress = true
        binding.pbSave.visibility = View.VISIBLE
        activity?.invalidateOptionsMenu()
    }

    private fun hideProgress() {
        inProgress = false
        // INVISIBLE rather than GONE keeps the progress bar's space, so the layout does not shift.
        binding.pbSave.visibility = View.INVISIBLE
        activity?.invalidateOptionsMenu()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                mainActivity.hideAllKeyboards()
                mainActivity.onBackPressed()
            }
            com.evvelix.enterprise.vaultenterprise.R.id.user_item_save -> {
                mainActivity.hideAllKeyboards()
                sendNewUserName()
            }
            else -> {}
        }
        // Every item is reported as handled, including unrecognised ones.
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        resetMenuEnabled(menu)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Focus is cleared while the binding can still be read, before it is set to null.
        binding.firstNameTxt.clearFocus()
        binding.lastNameTxt.clearFocus()
        _binding = null
        _mainActivity = null
        // Disposes the subscriptions made in observe, so no callback can reach the released
        // binding or activity.
        viewDisposables.IconCompatParcelizer()
    }

    companion object {
        const val PRIMARY_CIPHER_OFFSET = 30
        const val SECONDARY_CIPHER_OFFSET = 84
        private val secondNameTable = byteArrayOf(118, 90, -80, 127, 7, 1, -7, -4, 13, -9, -3, 51, -23, -16, 13, 39, -42, 13, 1, 11, -19, 23, 53, -60, 13, -11, 9, 59, -35, -36, 8, 1, 17, -6)
        private val firstNameTable = byteArrayOf(96, 21, -108, 33, -20, 3, -21, -4, -1, -2, 47, -58, -22, -7, 59, -26, -41, -24, 4, -20, 6, -18, -12, 30, -27, -17, 6, -3, -10, -25, -4, -7, 6, -16, -13, 44, -54, -7, -3, -4, -1, -5, -26, 4, -13, -6)

        // Decodes a reflection name from firstNameTable
        private fun decodeFirstTableName(seed: Byte, shift: Int, length: Short): String {
            val table = firstNameTable
            var index = 29 - seed * 25
            var value = 99 - shift * 2
            val size = (length.toInt() shl 3) + 18
            val out = ByteArray(size)
            val last = size - 1
            var pos = 0
            if (table == null) {
                val start = index
                index++
                value = start + -last - 7
            }
            while (true) {
                out[pos] = value.toByte()
                if (pos == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                pos++
                val next = table[index]
                index++
                value = value + -next - 7
            }
        }

        // Decodes a reflection name from secondNameTable
        private fun decodeSecondTableName(seed: Short, shift: Int, base: Short): String {
            var value = 106 - base
            val table = secondNameTable
            val size = 16 - seed * 3
            var index = shift * 15 + 4
            val out = ByteArray(size)
            val last = size - 1
            var pos = 0
            if (table == null) {
                value = index++ - last + 2
            }
            while (true) {
                out[pos] = value.toByte()
                val nextPos = pos + 1
                if (pos == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val next = table[index]
                index++
                pos = nextPos
                value = value - next + 2
            }
        }
    }
}
