package o

import com.evvelix.enterprise.core.model.DeviceUpdate
import com.evvelix.enterprise.core.model.Lock
import com.evvelix.enterprise.vaultenterprise.ble.CodeType
import com.evvelix.enterprise.vaultenterprise.repository.LockSettings
import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.CodeEditState
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules of the lock code screens: which codes a lock takes, nicknames, the arrow field, time slots, pending settings. */
class CodeRulesTest {
    private val primary = CodeType.Primary("1234", "")
    private val secondary = CodeType.Secondary(1, "", "")

    @Test
    fun aCodeIsFourToEightDigitsOrArrowsOnADirectionalKeypad() {
        assertTrue(EditCodePresenter.isValidCode(primary, "1234", false))
        assertTrue(EditCodePresenter.isValidCode(primary, "12345678", false))
        assertFalse(EditCodePresenter.isValidCode(primary, "123", false))
        assertFalse(EditCodePresenter.isValidCode(primary, "123456789", false))
        assertFalse(EditCodePresenter.isValidCode(primary, "12a4", false))
        assertTrue(EditCodePresenter.isValidCode(primary, "UDLR", true))
        assertFalse(EditCodePresenter.isValidCode(primary, "1234", true))
    }

    @Test
    fun onlyASecondaryCodeMayBeEmptiedToRemoveIt() {
        assertTrue(EditCodePresenter.isValidCode(secondary, "", false))
        assertFalse(EditCodePresenter.isValidCode(primary, "", false))
    }

    @Test
    fun aNicknameClashesWithAnotherCodesNicknameOnly() {
        val lock = Lock().apply {
            codes.nicknamePrimary = "Main"
            codes.nicknameSecondary2 = "Night shift"
        }
        val first = CodeType.Secondary(0, "", "")
        assertTrue(EditCodePresenter.isDuplicateNickname(lock, first, " night SHIFT"))
        assertTrue(EditCodePresenter.isDuplicateNickname(lock, first, "main"))
        // a code keeps its own nickname
        assertFalse(EditCodePresenter.isDuplicateNickname(lock, secondary, "Night shift"))
        assertFalse(EditCodePresenter.isDuplicateNickname(lock, primary, "Main"))
        assertFalse(EditCodePresenter.isDuplicateNickname(lock, first, "  "))
    }

    @Test
    fun anArrowReplacesTheSelectionAndAFullCodeTakesNoMore() {
        val edit = CodeEditState(code = "UDLR", selection = Pair(1, 3))
        val typed = EditCodePresenter.typeArrow(edit, 'U')
        assertEquals("UUR", typed.code)
        assertEquals(Pair(2, 2), typed.selection)
        assertEquals(edit.focusRequestId + 1, typed.focusRequestId)

        val full = CodeEditState(code = "UUUUUUUU", selection = Pair(8, 8))
        assertEquals("UUUUUUUU", EditCodePresenter.typeArrow(full, 'D').code)
    }

    @Test
    fun deleteRemovesTheSelectionOrTheArrowBeforeTheCursor() {
        assertEquals("UR", EditCodePresenter.deleteArrow(CodeEditState(code = "UDLR", selection = Pair(1, 3))).code)
        val before = EditCodePresenter.deleteArrow(CodeEditState(code = "UDLR", selection = Pair(2, 2)))
        assertEquals("ULR", before.code)
        assertEquals(Pair(1, 1), before.selection)
        assertEquals("UDLR", EditCodePresenter.deleteArrow(CodeEditState(code = "UDLR", selection = Pair(0, 0))).code)
    }

    @Test
    fun theSlotsOfTodayStartWithTheSlotOfNow() {
        val now = ZonedDateTime.of(2024, 5, 6, 9, 30, 0, 0, ZONE)
        val slots = TempCodePresenter.timeSlots(now.toLocalDate(), now, Duration.ofHours(4), Duration.ZERO, current = true, future = true)
        assertEquals(listOf(8, 12, 16, 20), slots.map { it.start.hour })
        assertEquals(listOf(true, false, false, false), slots.map { it.selected })
    }

    @Test
    fun withoutTheRightToTheCurrentCodeTheNextSlotIsPicked() {
        val now = ZonedDateTime.of(2024, 5, 6, 9, 30, 0, 0, ZONE)
        val slots = TempCodePresenter.timeSlots(now.toLocalDate(), now, Duration.ofHours(4), Duration.ZERO, current = false, future = true)
        assertEquals(12, slots.first().start.hour)
        assertTrue(slots.first().selected)
        assertEquals(listOf(8), TempCodePresenter.timeSlots(now.toLocalDate(), now, Duration.ofHours(4), Duration.ZERO, current = true, future = false).map { it.start.hour })
    }

    @Test
    fun anOffsetShiftsTheSlotsAndTheSlotBeforeReachesIntoTheDay() {
        // 8-hour slots from 06:00: the slot of 22:00 the day before runs into the day
        val now = ZonedDateTime.of(2024, 5, 5, 12, 0, 0, 0, ZONE)
        val tomorrow = LocalDate.of(2024, 5, 6)
        val slots = TempCodePresenter.timeSlots(tomorrow, now, Duration.ofHours(8), Duration.ofHours(6), current = true, future = true)
        assertEquals(listOf(ZonedDateTime.of(2024, 5, 5, 22, 0, 0, 0, ZONE), ZonedDateTime.of(2024, 5, 6, 6, 0, 0, 0, ZONE), ZonedDateTime.of(2024, 5, 6, 14, 0, 0, 0, ZONE), ZonedDateTime.of(2024, 5, 6, 22, 0, 0, 0, ZONE)), slots.map { it.start })
    }

    @Test
    fun aLaterChangeGoesOverTheSettingsThatWaitForTheLock() {
        val waiting = DeviceUpdate.Payload().apply {
            autoRelockDelaySeconds = 10
            secondaryPasscode1 = "1111"
            deleteSecondaryPasscode2 = true
        }
        val merged = LockSettings.merge(waiting, DeviceUpdate.Payload().apply {
            deleteSecondaryPasscode1 = true
            secondaryPasscode2 = "2222"
            primaryPasscode = "123456"
        })
        assertEquals(10, merged.autoRelockDelaySeconds)
        assertEquals("123456", merged.primaryPasscode)
        assertNull(merged.secondaryPasscode1)
        assertEquals(true, merged.deleteSecondaryPasscode1)
        assertEquals("2222", merged.secondaryPasscode2)
        assertNull(merged.deleteSecondaryPasscode2)
    }

    private companion object {
        val ZONE: ZoneId = ZoneId.of("Europe/Berlin")
    }
}
