/*
 * Holds nine composable lambdas that are each created once and reused, and each draws a single
 * Text with a localized string resource. Lambdas typed with a RowScope receiver fill row-scoped
 * content slots, and the others take only the composer and change flags. Every lambda skips its
 * work when the change flags and the composer show that nothing needs redrawing, and otherwise
 * draws its text.
 */
package dev.bg.jetbird.ui.screens.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import dev.bg.jetbird.R

@Suppress("unused")
object `ComposableSingletons$SettingsScreenKt` {
  /**
   * The first argument to composableLambdaInstance is the group key, so each lambda needs its own
   * distinct key, and false marks it as untracked. The mask is tested as (changed and 81) == 16,
   * so a flag value of 16 gives 16 and allows a skip, while 0 gives 0 and forces a redraw.
   */
  public val lambda_1: ComposableLambda =
      composableLambdaInstance(-421618069, false) {
          it: RowScope, `$composer`: Composer, `$changed`: Int ->
        if (`$changed` and 81 == 16 && `$composer`.skipping) {
          `$composer`.skipToGroupEnd()
        } else {
          Text(text = stringResource(R.string.close), modifier = Modifier)
        }
      }

  /**
   * Lambdas without a receiver test a smaller mask, (changed and 11) == 2, because they carry
   * fewer parameters. A value of 2 allows a skip, and 3 gives 3 and redraws.
   */
  public val lambda_2: ComposableLambda =
      composableLambdaInstance(-1221415977, false) { `$composer`: Composer, `$changed`: Int ->
        if (`$changed` and 11 == 2 && `$composer`.skipping) {
          `$composer`.skipToGroupEnd()
        } else {
          Text(text = stringResource(R.string.warning), modifier = Modifier)
        }
      }

  public val lambda_3: ComposableLambda =
      composableLambdaInstance(1135012022, false) { `$composer`: Composer, `$changed`: Int ->
        if (`$changed` and 11 == 2 && `$composer`.skipping) {
          `$composer`.skipToGroupEnd()
        } else {
          Text(text = stringResource(R.string.engine_logging_warning), modifier = Modifier)
        }
      }

  /**
   * Shows the same close label as lambda_1 but under a separate key, so each slot has its own
   * group.
   */
  public val lambda_4: ComposableLambda =
      composableLambdaInstance(1695622394, false) {
          it: RowScope, `$composer`: Composer, `$changed`: Int ->
        if (`$changed` and 81 == 16 && `$composer`.skipping) {
          `$composer`.skipToGroupEnd()
        } else {
          Text(text = stringResource(R.string.close), modifier = Modifier)
        }
      }

  public val lambda_5: ComposableLambda =
      composableLambdaInstance(-1870436850, false) { `$composer`: Composer, `$changed`: Int ->
        if (`$changed` and 11 == 2 && `$composer`.skipping) {
          `$composer`.skipToGroupEnd()
        } else {
          Text(text = stringResource(R.string.warning), modifier = Modifier)
        }
      }

  public val lambda_6: ComposableLambda =
      composableLambdaInstance(490324047, false) { `$composer`: Composer, `$changed`: Int ->
        if (`$changed` and 11 == 2 && `$composer`.skipping) {
          `$composer`.skipToGroupEnd()
        } else {
          Text(text = stringResource(R.string.reconnect_on_route_changes_warning),
              modifier = Modifier)
        }
      }

  /**
   * A third close label with its own key, following the same skip rule as lambda_1.
   */
  public val lambda_7: ComposableLambda =
      composableLambdaInstance(626023813, false) {
          it: RowScope, `$composer`: Composer, `$changed`: Int ->
        if (`$changed` and 81 == 16 && `$composer`.skipping) {
          `$composer`.skipToGroupEnd()
        } else {
          Text(text = stringResource(R.string.close), modifier = Modifier)
        }
      }

  /**
   * Row-scoped label that shows the exclude string.
   */
  public val lambda_8: ComposableLambda =
      composableLambdaInstance(-603753229, false) {
          it: RowScope, `$composer`: Composer, `$changed`: Int ->
        if (`$changed` and 81 == 16 && `$composer`.skipping) {
          `$composer`.skipToGroupEnd()
        } else {
          Text(text = stringResource(R.string.exclude), modifier = Modifier)
        }
      }

  /**
   * Row-scoped label that shows the cancel string, with the same skip rule as the other row-scoped
   * lambdas.
   */
  public val lambda_9: ComposableLambda =
      composableLambdaInstance(1538773495, false) {
          it: RowScope, `$composer`: Composer, `$changed`: Int ->
        if (`$changed` and 81 == 16 && `$composer`.skipping) {
          `$composer`.skipToGroupEnd()
        } else {
          Text(text = stringResource(R.string.cancel), modifier = Modifier)
        }
      }
}
