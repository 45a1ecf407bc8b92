package previews

import androidx.compose.ui.tooling.preview.Preview

/**
 * The preview of a single UI component: a Compose multipreview annotation that renders the
 * annotated composable on a background, as a component shows inside a screen.
 */
@Preview(showBackground = true)
annotation class ComponentPreview
