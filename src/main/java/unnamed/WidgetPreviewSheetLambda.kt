package unnamed

internal suspend fun WidgetSettingsViewModel.trackWidgetPreviewSheetShown() {
    // Log the analytics event, then record the reminder as shown
    analytics.get().trackEvent("widget_preview_shown")

    reminder.get().recordShownAsync(
        ReminderSurface.BOTTOM_SHEET,
        ReminderTrigger.WIDGET_PREVIEW,
    )
}

internal suspend fun WidgetSettingsViewModel.recordWidgetPreviewShown() {
    // Unlike trackWidgetPreviewSheetShown, this only records the reminder and logs no analytics
    // event.
    reminder.get().recordShown(ReminderSurface.BOTTOM_SHEET, ReminderTrigger.WIDGET_PREVIEW)
}
