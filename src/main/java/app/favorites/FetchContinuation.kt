package app.favorites
