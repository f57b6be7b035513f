package app.waypoint

/** DAO of the bus stops; the database updater holds it but fills the tables through the per-city DAOs. */
interface WaypointDao
