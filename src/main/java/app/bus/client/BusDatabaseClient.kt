package app.bus.client

/** DAO of a city database's `reminders` table, the live alerts set for a stop's buses. */
interface BusDatabaseClient
