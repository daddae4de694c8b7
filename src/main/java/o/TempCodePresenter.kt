package o

import android.content.Context
import android.text.format.DateFormat
import com.evvelix.enterprise.api.util.ApiError
import com.evvelix.enterprise.api.util.VaultEnterpriseError
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.core.model.enums.Permission
import com.evvelix.enterprise.vaultenterprise.ble.CodeType
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.DeviceDetailsViewModel
import com.evvelix.enterprise.vaultenterprise.view.locks.base.MLError
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.time.Clock
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/** One time slot of a temporary code: from [start] for [duration]; [selected] when it is the one picked. */
data class TimeSlotItem(val start: ZonedDateTime, val duration: Duration, val selected: Boolean)

/**
 * The temporary code screen: the lock, the day ([date], at its start) and its time slots, the code
 * typed ([code]; empty lets the server pick one), whether the day and the slots may be picked
 * ([visible]; without the right to future codes only the slot of now is offered), whether only the
 * picked slot shows while the code is typed ([hideUnavailable]), and whether a request runs.
 */
data class TempCodeViewState(
    val lock: Lock?,
    val date: ZonedDateTime,
    val items: List<TimeSlotItem>,
    val code: String = "",
    val visible: Boolean = true,
    val hideUnavailable: Boolean = false,
    val loading: Boolean = false,
)

/**
 * A temporary code to share: the code and the time it opens the lock. [copyable] says that the
 * share dialog gets the raw code: a code of arrows (U, D, L, R), which it shows in the arrow font
 * and spells out for screen readers.
 */
data class SharePin(val code: String, val start: ZonedDateTime?, val end: ZonedDateTime?, val copyable: Boolean) {
    companion object {
        /** The time as the share texts show it, in the user's 12- or 24-hour clock. */
        @JvmStatic
        fun formatDate(time: ZonedDateTime, context: Context): String =
            time.format(DateTimeFormatter.ofPattern(if (DateFormat.is24HourFormat(context)) "EEE, MMM d, HH:mm z" else "EEE, MMM d, h:mm a z"))
    }
}

/**
 * The presenter of the temporary code screen. The screen's events change its state
 * ([state].signIn); Submit asks the VE API for the code of the picked slot of the lock shown on
 * the details screen, and the screen shows it to share or copy.
 */
class TempCodePresenter(
    private val viewModel: DeviceDetailsViewModel,
    private val view: V,
    private val clock: Clock = Clock.systemDefaultZone(),
) : ObservableTransformer<TempCodePresenter.Event, TempCodeViewState> {

    interface V {
        fun showDatePicker()

        fun launchShowError(mlError: MLError)

        fun showCode(sharePin: SharePin)

        fun goBack()
    }

    sealed class Event {
        /** A tap on the day: the code field lets go of the focus and the day may be picked. */
        object Dismiss : Event()

        data class CodeChanged(val code: String) : Event()

        object Submit : Event()

        data class FocusChanged(val hasFocus: Boolean) : Event()

        data class SelectSlot(val item: TimeSlotItem) : Event()

        data class DateSelected(val result: DatePickerContract.DatePickerResult) : Event()

        object Back : Event()
    }

    /** The screen's state under the name the screen reads it by. */
    data class State(val signIn: TempCodeViewState)

    private val states = BehaviorSubject.createDefault(State(initialState()))

    private val requests = CompositeDisposable()

    val state: State
        get() = states.value!!

    private fun initialState(): TempCodeViewState {
        val details = viewModel.state
        val today = ZonedDateTime.now(clock).toLocalDate().atStartOfDay(clock.zone)
        return TempCodeViewState(
            lock = details.lock,
            date = today,
            items = slotsFor(today.toLocalDate()),
            visible = DeviceDetailsViewModel.DeviceStateRules.isAllowed(details, Permission.AccessFutureTac),
        )
    }

    private fun slotsFor(date: LocalDate): List<TimeSlotItem> {
        val details = viewModel.state
        val lock = details.lock ?: return emptyList()
        return timeSlots(
            date, ZonedDateTime.now(clock), slotLength(lock), slotOffset(lock),
            current = DeviceDetailsViewModel.DeviceStateRules.isAllowed(details, Permission.AccessCurrentTac),
            future = DeviceDetailsViewModel.DeviceStateRules.isAllowed(details, Permission.AccessFutureTac),
        )
    }

    override fun apply(upstream: Observable<Event>): ObservableSource<TempCodeViewState> =
        upstream.observeOn(AndroidSchedulers.mainThread())
            .doOnNext(::handle)
            .doOnDispose { requests.clear() }
            .ignoreElements()
            .toObservable<TempCodeViewState>()
            .mergeWith(states.map { it.signIn })

    private fun handle(event: Event) {
        val screen = state.signIn
        when (event) {
            Event.Back -> view.goBack()
            Event.Dismiss -> if (screen.visible && !screen.loading) view.showDatePicker()
            is Event.CodeChanged -> set(screen.copy(code = event.code))
            is Event.FocusChanged -> set(screen.copy(hideUnavailable = event.hasFocus))
            is Event.SelectSlot -> if (!screen.loading) {
                set(screen.copy(items = screen.items.map { it.copy(selected = it.start == event.item.start) }))
            }
            is Event.DateSelected -> when (val result = event.result) {
                is DatePickerContract.DatePickerResult.Selected -> {
                    val date = ZonedDateTime.ofInstant(result.calendar.toInstant(), clock.zone).toLocalDate()
                    set(screen.copy(date = date.atStartOfDay(clock.zone), items = slotsFor(date)))
                }
            }
            Event.Submit -> submit(screen)
        }
    }

    private fun submit(screen: TempCodeViewState) {
        if (screen.loading) return
        val lock = screen.lock
        val slot = screen.items.firstOrNull { it.selected }
        if (lock == null || slot == null) {
            view.launchShowError(MLError.Generic("no time slot"))
            return
        }
        val code = screen.code.trim()
        if (code.isNotEmpty() && !EditCodePresenter.isValidCode(CodeType.None.INSTANCE, code, Lock.Codes.isDirectional(lock.codes?.primaryCode))) {
            view.launchShowError(MLError.VeError(VaultEnterpriseError.INVALID_REQUEST))
            return
        }
        set(screen.copy(loading = true))
        val end = slot.start.plus(slot.duration)
        requests.add(
            viewModel.lockRepository.lockSettings.temporaryCode(lock, slot.start, end, code.ifEmpty { null })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ answer ->
                    set(state.signIn.copy(loading = false))
                    val start = runCatching { ZonedDateTime.parse(answer.validFrom).withZoneSameInstant(clock.zone) }.getOrDefault(slot.start)
                    val until = runCatching { ZonedDateTime.parse(answer.validTo).withZoneSameInstant(clock.zone) }.getOrDefault(end)
                    view.showCode(SharePin(answer.code, start, until, Lock.Codes.isDirectional(answer.code)))
                }, { error ->
                    set(state.signIn.copy(loading = false))
                    val type = ApiError.from(error).type
                    view.launchShowError(
                        if (type == VaultEnterpriseError.IO_EXCEPTION || type == VaultEnterpriseError.SERVER_TIME_OUT) MLError.Network() else MLError.VeError(type)
                    )
                })
        )
    }

    private fun set(screen: TempCodeViewState) = states.onNext(State(screen))

    companion object {
        /** The length of a slot when the lock names none: four hours. */
        @JvmField
        val DEFAULT_SLOT_LENGTH: Duration = Duration.ofHours(4)

        /** The lock's slot length: its temporary code duration. */
        @JvmStatic
        fun slotLength(lock: Lock): Duration =
            if (lock.tempAccessCodeDurationSeconds > 0) Duration.ofSeconds(lock.tempAccessCodeDurationSeconds.toLong()) else DEFAULT_SLOT_LENGTH

        /** Where the lock's slots begin in a day ("HH:mm" of its temporary code offset); midnight without one. */
        @JvmStatic
        fun slotOffset(lock: Lock): Duration {
            val offset = lock.codes?.tempCodeOffsetTime ?: return Duration.ZERO
            return runCatching { Duration.ofSeconds(LocalTime.parse(offset).toSecondOfDay().toLong()) }.getOrDefault(Duration.ZERO)
        }

        /**
         * The slots of [date] (in the zone of [now]) that a user may get a code for: slots of
         * [length] one after the other, beginning at [offset] past midnight (and the slot before,
         * which reaches into the day). A slot that ended is left out; the slot of now needs the
         * right to the current code ([current]), a slot to come the right to future codes
         * ([future]). The first slot offered is the one picked.
         */
        @JvmStatic
        fun timeSlots(date: LocalDate, now: ZonedDateTime, length: Duration, offset: Duration, current: Boolean, future: Boolean): List<TimeSlotItem> {
            if (length.isZero || length.isNegative) return emptyList()
            val zone: ZoneId = now.zone
            val dayStart = date.atStartOfDay(zone)
            val dayEnd = date.plusDays(1).atStartOfDay(zone)
            val first = offset.toSeconds() % length.toSeconds()
            var start = dayStart.plusSeconds(first)
            if (first > 0) start = start.minus(length)
            val slots = mutableListOf<TimeSlotItem>()
            while (start.isBefore(dayEnd)) {
                val end = start.plus(length)
                val ended = !end.isAfter(now)
                val isCurrent = !start.isAfter(now) && end.isAfter(now)
                val allowed = if (isCurrent) current else future
                if (!ended && allowed) slots.add(TimeSlotItem(start, length, slots.isEmpty()))
                start = end
            }
            return slots
        }
    }
}
