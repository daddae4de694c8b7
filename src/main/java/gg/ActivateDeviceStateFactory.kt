package gg

import com.evvelix.enterprise.vaultenterprise.viewmodel.locks.ActivateDeviceViewModel

/** Gives the view model's state as it is when first asked for. */
class ActivateDeviceStateFactory(private val viewModel: ActivateDeviceViewModel) : () -> ActivateDeviceState {
    override fun invoke(): ActivateDeviceState = viewModel.state
}
