package dev.bg.jetbird.ui.screens.settings
