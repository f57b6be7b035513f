package app.busstops

import app.billing.BillingManager

/** The Play products the app sells and their purchase states, as Play Billing reports them. */
class PlacesLookup(val billing: BillingManager)
