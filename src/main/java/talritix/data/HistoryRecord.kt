package talritix.data

/** The transaction history of a CEPAS purse, newest first. */
class HistoryRecord(val transactions: List<RawTransaction>)
