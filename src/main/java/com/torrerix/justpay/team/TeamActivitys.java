/*
 * Reuses AffiliateList unchanged, passing it "TeamList" and the affiliate_team string resource.
 */
package com.torrerix.justpay.team;

import com.torrerix.justpay.R;
import com.torrerix.justpay.paystoreAffiliate.AffiliateList;

public class TeamActivitys extends AffiliateList {

    public TeamActivitys() {
        super("TeamList", R.string.affiliate_team);
    }
}
