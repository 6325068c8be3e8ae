/*
 * AffiliateList screen that requests the "DirectList" records and takes its title from the
 * affiliate_direct string.
 */
package com.torrerix.justpay.direct;

import com.torrerix.justpay.R;
import com.torrerix.justpay.paystoreAffiliate.AffiliateList;

public class DirectActivitys extends AffiliateList {

    public DirectActivitys() {
        super("DirectList", R.string.affiliate_direct);
    }
}
