/*
 * Draws the camera screen as a padded column: a Back button that calls onBackClicked, a dark gray
 * box labelled as the preview, and the view model's analysingParkingText at the bottom. The
 * composable keeps no state; everything it shows comes from its parameters.
 */
package camera

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The camera screen. The camera is a device: its preview is a plain placeholder.
 */
@Composable
fun CameraActivityScreen(viewModel: CameraViewModel, onBackClicked: () -> Unit) {
    Column(modifier = Modifier.padding(16.dp)) {
        Button(onClick = onBackClicked) {
            Text("Back")
        }
        // weight(1f) gives this box all the height the button and bottom text leave, which keeps
        // the text at the bottom; padding comes before background, so the 16 dp gaps are not
        // painted gray.
        Box(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .fillMaxWidth()
                .weight(1f)
                .background(Color.DarkGray),
            contentAlignment = Alignment.Center
        ) {
            Text("Camera preview", color = Color.White)
        }
        Text(viewModel.analysingParkingText, style = MaterialTheme.typography.titleMedium)
    }
}
