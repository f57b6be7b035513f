package app.busdata2

/** DAO of a city database's `favorite_buses` table. */
interface MadridFavoriteBusDao
