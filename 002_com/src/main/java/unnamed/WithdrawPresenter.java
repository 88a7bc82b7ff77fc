package unnamed;

/**
 * What the withdraw and transfer-out password screens keep as their presenter (setPresenter,
 * setTransferListener); nothing is called on it.
 */
public interface WithdrawPresenter {
}
