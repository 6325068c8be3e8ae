/*
 * Reuses AffiliateList unchanged, passing it "PinList" and the affiliate_pins string resource.
 */
package com.torrerix.justpay.slotsPinMaster;

import com.torrerix.justpay.R;
import com.torrerix.justpay.paystoreAffiliate.AffiliateList;

public class SloatPinMasterMain extends AffiliateList {

    public SloatPinMasterMain() {
        super("PinList", R.string.affiliate_pins);
    }
}
