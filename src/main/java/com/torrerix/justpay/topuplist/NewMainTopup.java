/*
 * Reuses AffiliateList unchanged, passing it "TopupList" and the affiliate_topups string resource.
 */
package com.torrerix.justpay.topuplist;

import com.torrerix.justpay.R;
import com.torrerix.justpay.paystoreAffiliate.AffiliateList;

public class NewMainTopup extends AffiliateList {

    public NewMainTopup() {
        super("TopupList", R.string.affiliate_topups);
    }
}
