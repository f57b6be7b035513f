package app.assign

/** Where an array pattern stands in its source: a rest element takes the items from [operand] on. */
class Destructor(val operand: Int)
