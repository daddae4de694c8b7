package com.evvelix.enterprise.vaultenterprise.viewmodel.locks;

import com.evvelix.enterprise.core.model.Authorization;
import com.evvelix.enterprise.core.model.CustomerSpace;

import java.util.List;

import io.reactivex.functions.Function;
import kotlin.Pair;

/**
 * Turns the signed-in session and the user's customer spaces into the locks list's state: the
 * company is the customer the session is signed in to. The error of the state is kept.
 */
final class SessionSpaceMapper implements Function<Pair<Authorization, List<CustomerSpace>>, LocksListViewModel.LockListsFragmentState> {
    private final LocksListViewModel viewModel;

    SessionSpaceMapper(LocksListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public LocksListViewModel.LockListsFragmentState apply(Pair<Authorization, List<CustomerSpace>> sessionAndSpaces) {
        Authorization authorization = sessionAndSpaces.getFirst();
        Authorization.SignInInfo signInInfo = authorization.signInInfo;
        String company = "";
        if (signInInfo != null) {
            // The display name is known once the user picked a customer space; until then the account.
            company = signInInfo.customerDisplayName != null && !signInInfo.customerDisplayName.isEmpty()
                    ? signInInfo.customerDisplayName : (signInInfo.customerAccount != null ? signInInfo.customerAccount : "");
        }
        // Mask 2 keeps the error of the current state; the rest is taken from the session.
        viewModel.state = LocksListViewModel.LockListsFragmentState.copy(viewModel.state, company, null, sessionAndSpaces.getSecond(), authorization, 2);
        return viewModel.state;
    }
}
