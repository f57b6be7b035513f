package app.compat
